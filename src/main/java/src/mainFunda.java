package src;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Base MIDlet that holds shared constants and utility methods used across the
 * app.
 */
public class mainFunda extends MIDlet {

	// Shared screen dimensions - updated at runtime by the canvases
	public static int SCREEN_WIDTH = 240;
	/**
	 * These are defaults until a canvas writes its real size here.
	 */
	public static int SCREEN_HEIGHT = 320;

	// Hardware key codes (negative values used by Canvas)
	public static final int UP_KEY = -1;
	public static final int DOWN_KEY = -2; 
	public static final int RIGHT_KEY = -4;
	public static final int LEFT_KEY = -3;
	public static final int OK_KEY = -5;
	public static final int RIGHT_SOFT_KEY = -7;
	public static final int LEFT_SOFT_KEY = -6;

	// ASCII codes for the phone's numeric keypad
	public static final int ZERO_KEY = 48;
	public static final int ONE_KEY = 49;
	public static final int TWO_KEY = 50;
	public static final int THREE_KEY = 51;
	public static final int FOUR_KEY = 52;
	public static final int FIVE_KEY = 53;
	public static final int SIX_KEY = 54;
	public static final int SEVEN_KEY = 55;
	public static final int EIGHT_KEY = 56;
	public static final int NINE_KEY = 57;
	public static final int ASTERIC_KEY = 42;
	public static final int HASH_KEY = 35;
	public static final int CLEAR_KEY = -8;

	// Developer website URL
	public static final String OUR_LINK = "www.pixelforge.example";

	public void startApp() {
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean paramBoolean) {
	}

	/**
	 * Resizes |img| to (width, height) using alpha-weighted bilinear
	 * interpolation. Returns a new Image.
	 */
	public static Image reImage(Image img, int width, int height) {
		// Extract pixel data from the source image
		int numPixels = img.getHeight() * img.getWidth();
		int[] pixels = new int[numPixels];
		// getRGB fills ARGB ints, with each source row taking img.getWidth() entries.
		img.getRGB(pixels, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());

		// Allocate destination pixel array
		int[] destPixels = new int[width * height];

		// Precompute x source coordinates with offset
		int srcWidth = img.getWidth();
		int[] xCoords = new int[width];
		int i, j;
		// Coordinates are fixed point with 4 fraction bits, in units of 1/16 pixel. Clamping to
		// the last column keeps bases[1] inside the row.
		int srcRightEdge = (srcWidth - 1) << 4;
		for (i = 0; i < width; i++) {
			j = (i << 1) + 1;
			// Maps each destination pixel centre back to the source as ((i + 0.5) * srcWidth /
			// width - 0.5) * 16. For example, shrinking 4 to 2 wide gives 8 and 40, i.e. 0.5 and
			// 2.5, each blending two columns equally.
			xCoords[i] = ((j * srcWidth) << 3) / width - 8;
			if (xCoords[i] < 0) {
				xCoords[i] = 0;
			} else if (xCoords[i] > srcRightEdge) {
				xCoords[i] = srcRightEdge;
			}
		}

		// Precompute y source coordinates with offset
		int srcHeight = img.getHeight();
		int[] yCoords = new int[height];
		int srcBottomEdge = (srcHeight - 1) << 4;
		for (i = 0; i < height; i++) {
			j = (i << 1) + 1;
			yCoords[i] = ((j * srcHeight) << 3) / height - 8;
			if (yCoords[i] < 0) {
				yCoords[i] = 0;
			} else if (yCoords[i] > srcBottomEdge) {
				yCoords[i] = srcBottomEdge;
			}
		}

		// Interpolate each destination pixel using bilinear interpolation
		int[] bases = new int[]{0, 0};    // source column indices
		int[] rowBases = new int[]{0, 0}; // source row indices
		int[] rowWeights = new int[]{0, 0};
		int[] columnWeights = new int[]{0, 0};

		for (int y = 0; y < height; y++) {
			rowBases[0] = yCoords[y] >>> 4;
			rowWeights[1] = yCoords[y] & 15;
			rowWeights[0] = 16 - rowWeights[1];
			// With no fraction, the second row repeats the first. Its zero weight skips it anyway,
			// so the clamped last row never reads past the array.
			rowBases[1] = rowWeights[1] == 0 ? rowBases[0] : rowBases[0] + 1;

			for (int x = 0; x < width; x++) {
				bases[0] = xCoords[x] >>> 4;
				columnWeights[1] = xCoords[x] & 15;
				columnWeights[0] = 16 - columnWeights[1];
				bases[1] = columnWeights[1] == 0 ? bases[0] : bases[0] + 1;
				int weightSum = 0;
				int alphaSum = 0;
				int outA = 0;
				int outR = 0;
				int outG = 0;
				int outB = 0;

				// Blend four neighboring pixels based on sub-pixel weight
				for (i = 0; i < 2; i++) {
					for (j = 0; j < 2; j++) {
						if (rowWeights[i] != 0 && columnWeights[j] != 0) {
							// The weights of the four neighbours sum to 256 when all are used.
							int weight = columnWeights[j] * rowWeights[i];
							weightSum += weight;

							int color = pixels[bases[j] + rowBases[i] * srcWidth];
							// Fully transparent neighbours add weight but no colour. RGB is
							// therefore averaged over visible pixels only, while alpha is averaged
							// over all. For example, a half-and-half blend of opaque red and
							// transparent gives outA 127 and outR 255.
							if (color >>> 24 != 0) {
								int alphaWeight = (color >>> 24) * weight;
								alphaSum += alphaWeight;
								// Each channel sum stays at most 255 * 256 * 255, well within an
								// int.
								outR += alphaWeight * (color >>> 16 & 255);
								outG += alphaWeight * (color >>> 8 & 255);
								outB += alphaWeight * (color & 255);
							}
						}
					}
				}

				// If every neighbour is transparent, the result is 0, a fully transparent pixel.
				if (alphaSum > 0) {
					outA = alphaSum / weightSum;
					outR /= alphaSum;
					outG /= alphaSum;
					outB /= alphaSum;
				}

				destPixels[x + y * width] = outA << 24 | outR << 16 | outG << 8 | outB;
			}
		}

		// Create destination image
		return Image.createRGBImage(destPixels, width, height, true);
	}

	/**
	 * Word-wraps a single string |line| to fit within |maxWidth| pixels using
	 * |font|. A "!" following a space forces a hard break. Returns an array of
	 * physical rows.
	 */
	public static String[] Text_Row_Conversion(String line, Font font, int maxWidth) {
		String nextWord = "";
		String breakMarker = "!";
		Vector rows = new Vector();
		StringBuffer currentRow = new StringBuffer();
		int charIdx = 0;
		int spaceIdx;
		// With no space, the whole line is a single word and the loop runs once.
		if ((spaceIdx = line.indexOf(' ')) == -1) {
			spaceIdx = line.length();
		}

		int accumLen = 0;
		int spaceWidth = font.stringWidth(" ");
		while (spaceIdx != -1) {
			String word = line.substring(charIdx, spaceIdx);
			nextWord = "";
			// Only the first character after the space is checked, and only when at least three
			// characters follow that space. A "!" closer to the end stays in the text.
			if (spaceIdx < line.length() - 3) {
				nextWord = line.substring(spaceIdx + 1, spaceIdx + 2);
			}
			// A word wider than maxWidth on an empty row is still placed whole; words are never
			// split.
			int wordLen = font.stringWidth(word);
			accumLen += wordLen;
			if (currentRow.length() > 0) {
				accumLen += spaceWidth;
			}

			// Check if adding this word would exceed maxWidth
			if (currentRow.length() > 0 && accumLen > maxWidth
					|| breakMarker.equalsIgnoreCase(nextWord)) {
				// Force new row if next word is marked as a hard break
				if (breakMarker.equalsIgnoreCase(nextWord)) {
					// On a hard break, the current word closes this row and the next row starts
					// empty.
					currentRow.append(currentRow.length() > 0 ? " " + word : word);
				}
				rows.addElement(currentRow.toString());
				currentRow.setLength(0);
				if (!breakMarker.equalsIgnoreCase(nextWord)) {
					currentRow.append(word);
				}
				accumLen = breakMarker.equalsIgnoreCase(nextWord) ? 0 : wordLen;
			} else {
				// Append word to current row with space
				if (currentRow.length() > 0) {
					currentRow.append(' ');
				}
				currentRow.append(word);
			}

			if (spaceIdx == line.length()) {
				break;
			}

			// Advance to next word
			if (breakMarker.equalsIgnoreCase(nextWord)) {
				// Steps past the "!" as well as the space.
				charIdx = spaceIdx + 2;
			} else {
				charIdx = spaceIdx + 1;
			}

			if ((spaceIdx = line.indexOf(' ', charIdx)) == -1) {
				spaceIdx = line.length();
			}
		}

		// Flush any remaining content
		if (currentRow.length() > 0) {
			// An empty line yields an empty array, since a row with no characters is never added.
			rows.addElement(currentRow.toString());
		}

		// Copy vector to string array
		String[] rowArray = new String[rows.size()];
		rows.copyInto(rowArray);
		return rowArray;
	}
}
