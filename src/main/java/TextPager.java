/*
 * Breaks a text into lines that fit the canvas width and shows a scrolling window of them,
 * centred, in the lower part of the screen. The constructor derives the window size from the
 * canvas height and the font's line height. wrapText then fills lines and sets the window to its
 * start. paint draws the lines from firstLine up to endLine and, when the text overflows, adds
 * markers from pointerImage above and/or below. scrollUp and scrollDown move both bounds together,
 * and getLines returns the visible lines trimmed.
 */
import javax.microedition.lcdui.Graphics;

public final class TextPager  {

	private int firstLine;
	private int maxLines, endLine, lineCount;
	private int lineHeight, lineWidth;
	private FontRenderer font;
	private String text;
	private MainCanvas canvas;
	private String[] lines;
	private int lastLineIndex = -1;
	private String currentLineText;
	private int textLength;
	private int arrowY, textBottomY;

	/**
	 * Copies the visible window of endLine - firstLine entries, trimming the spaces and break
	 * characters kept from wrapping.
	 */
	public final String[] getLines() {
		String[] s = new String[endLine - firstLine];
		for (int i = firstLine; i < endLine; i++) {
			s[i - firstLine] = lines[i].trim();
		}
		return s;
	}

	public TextPager(MainCanvas canvas, FontRenderer font, String text) {
		this.canvas = canvas;
		this.text = text;
		lineHeight = font.lineHeight;
		this.font = font;
		firstLine = 0;
		maxLines = endLine = lineCount = 0;
		int areaHeight = canvas.getHeight() - canvas.getHeight() / 2;
		// The area is half the height rounded up, counted in lines, minus three: a 320-pixel
		// canvas with 16-pixel lines gives 160 / 16 - 3 = 7 lines.
		maxLines = (areaHeight / lineHeight)-3;
		// font.margin is the horizontal space taken off the screen width when checking whether a
		// line fits.
		lineWidth = font.margin;
		wrapText();
	}

	private void wrapText() {
		int i, c, start, end;

		start = 0;
		end = -1;
		// Each new line starts at a break character, so there are never more lines than the
		// characters of the text with the space added below, plus one.
		lines = new String[text.length() + 2];
		// The trailing space makes the last word end on a break character, so the loop appends it
		// too.
		text += " ";
		textLength = text.length();
		lastLineIndex = -1;
		currentLineText = "";
		String temp;
		lastLineIndex++;
		lines[lastLineIndex] = "";
		for (i = 0; i < textLength; i++) {
			// get word
			end++;
			if (text.charAt(i) == ' ' || text.charAt(i) == ','
					|| text.charAt(i) == '.' || text.charAt(i) == '\n'
					|| text.charAt(i) == '?') {
				// check width
				temp = currentLineText + text.substring(start, end + 1);

				c = temp.length();
				// Widths are estimated at 7 pixels per character. With screenWidth 240 and margin
				// 20 up to 31 characters fit, since 32 * 7 = 224 exceeds 220. An overflowing word
				// stores the current line and starts the next one.
				if (c * 7 > canvas.screenWidth - lineWidth) {

					lines[lastLineIndex] = currentLineText;
					currentLineText = text.substring(start, end + 1);
					lastLineIndex++;
				} else if (text.charAt(i) == '\n') {
					lines[lastLineIndex] = currentLineText + text.substring(start, end + 1);
					currentLineText = "";
					lastLineIndex++;
				} else {
					currentLineText += text.substring(start, end + 1);
				}
				start = end + 1;
			}
		}
		lines[lastLineIndex] = currentLineText;
		lineCount = lastLineIndex + 1;
		// At most maxLines are shown at once; shorter text shows every line. endLine is the
		// exclusive end of the lines shown, and scrolling moves it with firstLine.
		endLine = (lineCount <= maxLines) ? lineCount : maxLines;
	}

	private int centerX(String s) {
		int w = FontRenderer.stringWidth(s);
		return (canvas.getWidth() - w) / 2;
	}

	public final void paint(Graphics g) {
		// Lines start a third of the way down plus 25 pixels. arrowY sits 8 pixels above the first
		// line and textBottomY just below the last.
		int y = canvas.getHeight() / 3 + 25;
		arrowY = y - 8;
		for (int i = firstLine; i < endLine; i++) {
			font.drawString(g,lines[i], centerX(lines[i].trim()) + 2, y);
			y += font.lineHeight + 2;
		}
		textBottomY = y - 4;
		if (lineCount > maxLines) {
			// While the text overflows, endLine equals maxLines only at the top, so only the lower
			// marker shows. At the end only the upper marker shows, and in between both show.
			if (endLine == maxLines) {
				MainCanvas.drawImageClipped(g,canvas.pointerImage,
						canvas.getWidth()-canvas.pointerImage.getWidth()-5, textBottomY, 7,
						8, 0, 0);
			} else if (endLine == lineCount) {
				MainCanvas.drawImageClipped(g,canvas. pointerImage,
						canvas.getWidth()-canvas.pointerImage.getWidth()-5, arrowY, 7,
						8, 7, 0);
			} else {
				MainCanvas.drawImageClipped(g,canvas.pointerImage,
						canvas.getWidth()-canvas.pointerImage.getWidth()-5, arrowY, 7,
						8, 7, 0);
				MainCanvas.drawImageClipped(g,canvas. pointerImage,
						canvas.getWidth()-canvas.pointerImage.getWidth()-5, textBottomY, 7,
						8, 0, 0);
			}
		}
	}

	public final void scrollDown() {
		// Moving both bounds keeps the window at maxLines lines; at the end nothing moves and no
		// repaint is requested.
		if (lineCount > maxLines) {
			if (endLine != lineCount) {
				firstLine++;
				endLine++;
				canvas.repaint();
			}
		}
	}

	public final void scrollUp() {
		// Unlike scrollDown, this repaints even when the window is already at the top.
		if (lineCount > maxLines) {
			if (firstLine > 0) {
				firstLine--;
				endLine--;
			}
			canvas.repaint();
		}
	}

}
