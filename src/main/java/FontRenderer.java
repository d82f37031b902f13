import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A bitmap font: the glyph image is one row of fixed-width cells, one for each character from 32
 * to 126 in order, unless a glyph order names the characters of the cells.
 */
public final class FontRenderer {

	public int charWidth;
	public int charHeight;
	public int height;
	public int lineHeight;
	/** Space kept around text: beside a wrapped line, and between lines and under the last. */
	public int margin = 2;

	private static int cellWidth;
	private String glyphOrder;
	private Image glyphs;

	public FontRenderer(int charWidth, int charHeight, String glyphOrder, Image glyphs) {
		this.charWidth = charWidth;
		this.charHeight = charHeight;
		this.height = charHeight;
		// Read from margin only here, so changing margin later leaves lineHeight as it was.
		this.lineHeight = charHeight + margin;
		this.glyphOrder = glyphOrder;
		this.glyphs = glyphs;
		// Every font of the game has cells of one width, so stringWidth needs no instance.
		cellWidth = charWidth;
	}

	/** The distance from the bottom of the screen at which a line of text fits with its margin. */
	public final int bottomMargin() {
		return lineHeight;
	}

	public static int stringWidth(String text) {
		// This is the width of the last font made, and 0 before any font exists.
		return text.length() * cellWidth;
	}

	/**
	 * Draws text with its top left corner at (x, y); a character without a cell leaves a blank.
	 * The clip is put back as it was, since callers draw images right after text.
	 */
	public final void drawString(Graphics g, String text, int x, int y) {
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Without a glyph order a cell is the character code less 32, so a space is cell 0 and
			// '~' is cell 94. indexOf gives -1 for a character that is not listed.
			int cell = glyphOrder == null ? c - 32 : glyphOrder.indexOf(c);
			// The image width bounds the cells: a 570-pixel strip of 6-pixel cells holds 95. A
			// higher cell, like a code below 32, draws nothing.
			if (cell >= 0 && cell < glyphs.getWidth() / charWidth) {
				MainCanvas.drawImageClipped(g, glyphs, x, y, charWidth, charHeight, cell * charWidth, 0);
				g.setClip(clipX, clipY, clipWidth, clipHeight);
			}
			// The pen moves on a cell even for a blank, so a string is always charWidth per
			// character wide, as stringWidth counts it.
			x += charWidth;
		}
	}
}
