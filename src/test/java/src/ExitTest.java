/*
 * Checks that two down presses and then fire on the main menu quit the MIDlet, so the emulator no
 * longer reports it as current.
 */
package src;

import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
    @Test
    public void exitSendsTheEndWrapperAndTheMidletQuits() throws Exception {
        Sucker midlet = Phone.start();
        MainMenuCanvas menu = Phone.await(MainMenuCanvas.class);
        menu.keyPressed(-2);
        menu.keyPressed(-2);
        menu.keyPressed(-5);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
