/*
 * Checks two mainFunda helpers directly. The emulator is started so images and fonts can be made.
 */
package src;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class mainFundaTest {
    @BeforeClass
    public static void start() {
        Phone.start();
    }

    @Test
    public void reImageBlendsOnlyOpaqueColoursAndKeepsTransparency() {
        // One opaque red pixel and one fully transparent blue pixel are scaled to 4x2. In row 1,
        // red fills every partly covered pixel and only the alpha falls: 0xFF, 0xBF (255 x 3/4),
        // 0x3F (255 x 1/4), then none at x 3.
        Image source = Image.createRGBImage(new int[] {0xFFFF0000, 0x000000FF}, 2, 1, true);
        Image scaled = mainFunda.reImage(source, 4, 2);
        assertEquals(4, scaled.getWidth());
        assertEquals(2, scaled.getHeight());
        int[] row = new int[4];
        scaled.getRGB(row, 0, 4, 0, 1, 4, 1);
        assertEquals(0xFFFF0000, row[0]);
        assertEquals(0xBFFF0000, row[1]);
        assertEquals(0x3FFF0000, row[2]);
        assertEquals(0, row[3] >>> 24);
    }

    @Test
    public void textRowConversionWrapsToTheWidthAndStartsARowAtABang() {
        // A small, plain monospace font. Rows break to fit 60 pixels, and a word starting with !
        // begins a new row with the ! dropped.
        Font font = Font.getFont(32, 0, 8);
        assertArrayEquals(new String[] {"one two", "three four"},
                mainFunda.Text_Row_Conversion("one two three four", font, 60));
        assertArrayEquals(new String[] {"Hello", "World xy"},
                mainFunda.Text_Row_Conversion("Hello !World xy", font, 60));
        assertArrayEquals(new String[] {"alpha", "beta gamma", "delta"},
                mainFunda.Text_Row_Conversion("alpha !beta gamma !delta", font, 60));
        assertArrayEquals(new String[] {"alpha", "beta gamma", "delta"},
                mainFunda.Text_Row_Conversion("alpha !beta gamma delta", font, 60));
    }
}
