/*
 * Runs a game's front end on one full-screen canvas: a loading bar, a logo and a splash, then a
 * main menu, text pages, a score table and prompts. State 10 hands painting to a BrewGame object.
 * The integer screenState drives everything: paint picks what to draw from its value, and
 * keyPressed sends keys through onSelect and onBack, which set the next value. A thread running
 * run() repaints about every 70 ms. The 2.5-second timer steps that move from loading to logo to
 * splash run through callSerially. While inputLocked is set and a BrewGame exists, keys go to that
 * game instead of the menu.
 */
import java.io.IOException;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * The constructor stores the one canvas in the static instance, and paint and loadMenuImage read
 * sizes through that static field instead of this.
 */
public final class MainCanvas extends Canvas implements Runnable {

	/**
	 * The game object painted in states 10, 13 and 16 and given keys while inputLocked is set.
	 * showOverlay creates it and closeSubScreen stops and drops it. States 13 and 16 paint it
	 * without a null check, so it must exist before either state is entered.
	 */
	private BrewGame overlay;
	/**
	 * run() keeps looping only while this field names the thread running it. clearThread sets it
	 * to null, which ends the loop at its next check.
	 */
	public static Thread gameThread;
	public FontRenderer redFont;
	public FontRenderer blackFont;
	public FontRenderer whiteFont;
	public FontRenderer textFont;

	/**
	 * Copied from overlay.money when a session ends through menu row 6 or state 12. State 27 shows
	 * it and saveScore submits it.
	 */
	public int score;
	/**
	 * When set, the next time the state-20 bar finishes it skips creating a new BrewGame, and back
	 * in state 12 goes to state 14 instead of the menu. Each of these uses clears the flag.
	 */
	private boolean confirmPending = false;

	/**
	 * Pager for the scrolling text in states 23, 24, 26 and 27. onSelect builds it before
	 * switching to those states, because their paint and the up and down keys use it without a
	 * null check.
	 */
	private TextPager textPanel;

	private String[] lines = null;
	public Image menuImage;
	private Image bgImage;
	private Image splashImage;
	private Image warningImage;
	public Image pointerImage = null;

	/**
	 * Values 0 to 6 are the main menu, and the value is itself the highlighted row, so returning
	 * from a page to 1, 3 or 5 puts the cursor back on the item that opened that page. Every other
	 * value is a single screen. The constructor starts at 111.
	 */
	public int screenState = 10;
	private int subState;
	/**
	 * Per-screen frame count. It drives the progress bars in 111 and 20 and the 20-frame delay in
	 * 13, and its zero value marks the first frame of 99, 111 and 112, where images load and
	 * timers are armed. Each change of screen sets it back to 0.
	 */
	public int frameCounter = 0;
	/**
	 * When true and a game exists, keyPressed hands every key to that game. When true with no
	 * game, the arrow keys only repaint, while select and back still act.
	 */
	public boolean inputLocked = false;
	/**
	 * Starts true and blocks every key in keyPressed until the type 3 timer step after the splash
	 * clears it.
	 */
	private boolean ready = true;
	private int spacing = 20;
	private int menuTop = 130;
	private int bottomY = 136;
	public GMIDlet midlet = null;
	/**
	 * Holds 15 until run() loads the fonts, then the text font's character height. paint sizes the
	 * loading bar and the bottom area from it.
	 */
	private int margin = 15;
	/**
	 * Holds 1 or 2. Back in state 21 toggles it, and paint reads optionNames[selectedOption - 1].
	 */
	private int selectedOption = 1;
	private Image whiteTextImage = null;
	private Image redTextImage = null;
	private Image blackTextImage = null;
	/**
	 * The highlighted line on load screen 113, 0 or 1. showOverlay loads the saved game only when
	 * it is 1.
	 */
	private int selectedIndex = 0;
	/**
	 * These four fields form a window of visibleCount rows over itemCount entries, moved by
	 * scrollUp and scrollDown in state 15. scrollOffset is the first row shown and scrollEnd is
	 * one past the last, so their difference stays at visibleCount.
	 */
	private int itemCount = GameMessage.entries.length;
	private int visibleCount = 2;
	private int scrollEnd = 2;
	private int scrollOffset = 0;
	public static MainCanvas instance = null;
	/**
	 * Menu row 2 toggles it. It decides whether music starts on resume and whether music is
	 * stopped when leaving play or when the canvas is hidden.
	 */
	public boolean soundOn = true;
	/**
	 * Set when a session can be resumed, by startGame or by coming back after the canvas was
	 * hidden during play. It swaps menu rows 0, 1 and 5 to their alternative labels. It also makes
	 * row 0 resume, row 5 ask for confirmation and row 6 show the score, where they would
	 * otherwise start a game, show credits or exit.
	 */
	public boolean continueEnabled = false;
	private int sideMargin = 11;
	private int centerY;
	private int centerX;
	public int screenHeight;
	public int screenWidth;
	/**
	 * paint recomputes this on every frame from the height. For example, 320 * 2 / 6 + 8 = 114.
	 */
	private static int titleY = 20;
	/**
	 * hideNotify sets this when the canvas is hidden during play (state 10). showNotify then opens
	 * the menu in resume mode instead of returning straight to play.
	 */
	private boolean pausedInMenu = false;

	/**
	 * Starts on loading screen 111. Storing itself in instance lets paint and other classes reach
	 * this canvas.
	 */
	public MainCanvas(GMIDlet midlet) {
		setFullScreenMode(true);
		this.midlet = midlet;
		screenState = 111;
		MainCanvas.instance = this;
	}

	/**
	 * Once menu.png loads, getWidth and getHeight report the image's size, so the sizes and centre
	 * taken here follow the image, not the display. If loading fails the exception is dropped,
	 * menuImage stays null and the real canvas size is used.
	 */
	public final void loadMenuImage() {
		try {
			this.menuImage = Image.createImage("/menu.png");
		} catch (Exception e) {
		}
		this.screenHeight = MainCanvas.instance.getHeight();
		this.screenWidth = MainCanvas.instance.getWidth();

		this.centerY = this.screenHeight >> 1;
		this.centerX = this.screenWidth >> 1;
	}

	private static void clearThread() {
		gameThread = null;
	}

	/**
	 * Loads the three tinted glyph sheets and builds 6-by-8 renderers from them; textFont shares
	 * the black sheet. It then repaints at most once per 70 ms until gameThread no longer names
	 * this thread. An IOException during loading is only printed, and the loop still runs.
	 */
	public final void run() {
		try {
			this.whiteTextImage = Image.createImage("/txt_white.png");
			this.redTextImage = Image.createImage("/txt_red.png");
			this.blackTextImage = Image.createImage("/txt_black.png");

			this.redFont = new FontRenderer(6, 8, null, this.redTextImage);
			this.blackFont = new FontRenderer(6, 8, null, this.blackTextImage);
			this.whiteFont = new FontRenderer(6, 8, null, this.whiteTextImage);
			this.textFont = new FontRenderer(6, 8, null, this.blackTextImage);
			this.pointerImage = Image.createImage("/pointer.png");

			this.warningImage = Image.createImage("/warning.png");

			// From here on, the bars and bottom area that paint derives from margin are sized in
			// text lines.
			this.margin = this.textFont.charHeight;
		} catch (IOException e) {
			System.out.println("Unable to locate or read the png file" + e);
		}

		try {
			Thread mainThread = Thread.currentThread();
			while (MainCanvas.gameThread == mainThread) {
				long startTime = System.currentTimeMillis();
				if (MainCanvas.gameThread != mainThread) {
					break;
				}
				repaint();
				// Blocks until the queued paint has finished, so the time measured next includes
				// painting.
				serviceRepaints();
				// The time left in the 70 ms frame. If painting took 25 ms this is 45 and the
				// thread waits that long. If it took 90 ms it is -20 and the thread only yields.
				long elapsed = startTime + 70L - System.currentTimeMillis();

				if (elapsed > 0L) {
					// wait needs this object's monitor, so the call must sit inside the
					// synchronized block or it throws.
					synchronized (this) {
						wait(elapsed);
					}
				} else {
					Thread.yield();
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Layout values are recomputed on every call, so a change in getWidth or getHeight, such as
	 * after loadMenuImage, takes effect on the next frame.
	 */
	public final void paint(Graphics graphics) {
		this.screenHeight = MainCanvas.instance.getHeight();
		this.screenWidth = MainCanvas.instance.getWidth();
		this.centerY = this.screenHeight >> 1;
		this.centerX = this.screenWidth >> 1;
		MainCanvas.titleY = this.screenHeight * 2 / 6 + 8;
		this.bottomY = this.screenHeight - this.margin * 2 - this.spacing / 2;
		this.menuTop = this.bottomY - this.spacing / 5;
		// Stored for other drawing code. The translation is reset to the origin and the clip
		// widened to the menu-image area, so drawing below starts from a known state.
		GMIDlet.graphics = graphics;
		GMIDlet.graphics.translate(-GMIDlet.graphics.getTranslateX(), -GMIDlet.graphics.getTranslateY());
		GMIDlet.graphics.setClip(0, 0, this.getWidth(), this.getHeight());
		switch (this.screenState) {
			// Splash screen. The first frame loads splash.png and arms the type 3 timer that
			// unlocks keys. Each frame sleeps 70 ms and requests another paint, so the splash
			// keeps redrawing until a key press moves to the menu.
			case 99: {
				if (frameCounter == 0) {
					clearScreen(graphics);
					try {
						splashImage = null;
						splashImage = Image.createImage("/splash.png");
					} catch (Exception e) {
					}
				}
				// Limits drawing to the splash image's height, leaving the rest of the screen as
				// it was.
				graphics.setClip(0, 0, this.screenWidth, splashImage.getHeight());
				graphics.drawImage(splashImage, 0, 0, Graphics.TOP | Graphics.LEFT);
				if (frameCounter == 0) {
					scheduleSplash(1, 3);
				}
				frameCounter++;
				try {
					Thread.sleep(70L);
				} catch (Exception e) {
				}
				repaint();
				break;
			}
			// Main menu. Rows stack down from a third of the height, each centred horizontally.
			// The row whose index equals screenState is drawn red (mode 1) and the others black
			// (mode 2).
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6: {
				clearScreen(graphics);
				graphics.drawImage(menuImage, this.centerX, this.centerY, Graphics.HCENTER | Graphics.VCENTER);
				int topY = (this.screenHeight) / 3;
				for (int i = 0; i < GameMessage.menuItems.length; i++) {
					// With an 8-pixel font, row 3 sits at topY + 16 * 3 + 8 = topY + 56.
					int offsetY = (this.redFont.charHeight + 8) * i + 8;
					int mode = screenState == i ? 1 : 2;
					switch (i) {
						case 0: {
							// Rows 0, 1 and 5 use their alternative label while a session can be
							// resumed.
							if (continueEnabled) {
								drawText(mode, graphics,
										GameMessage.altMenuItems[i],
										(screenWidth - FontRenderer.stringWidth(GameMessage.altMenuItems[i])) / 2,
										topY + offsetY);
							} else {
								drawText(mode, graphics,
										GameMessage.menuItems[i],
										(screenWidth - FontRenderer.stringWidth(GameMessage.menuItems[i])) / 2,
										topY + offsetY);
							}
							break;
						}
						case 1: {
							if (continueEnabled) {
								drawText(mode, graphics,
										GameMessage.altMenuItems[i],
										(screenWidth - FontRenderer.stringWidth(GameMessage.altMenuItems[i])) / 2,
										topY + offsetY);
							} else {
								drawText(mode, graphics,
										GameMessage.menuItems[i],
										(screenWidth - FontRenderer.stringWidth(GameMessage.menuItems[i])) / 2,
										topY + offsetY);
							}
							break;
						}
						case 2: {
							// Row 2 shows the sound setting, using its alternative label while
							// sound is off.
							if (!soundOn) {
								drawText(mode, graphics,
										GameMessage.altMenuItems[i],
										(screenWidth - FontRenderer.stringWidth(GameMessage.altMenuItems[i])) / 2,
										topY + offsetY);
							} else {
								drawText(mode, graphics,
										GameMessage.menuItems[i],
										(screenWidth - FontRenderer.stringWidth(GameMessage.menuItems[i])) / 2,
										topY + offsetY);
							}
							break;
						}
						case 3: {
							drawText(mode, graphics,
									GameMessage.menuItems[i],
									(screenWidth - FontRenderer.stringWidth(GameMessage.menuItems[i])) / 2,
									topY + offsetY);
							break;
						}
						case 4: {
							drawText(mode, graphics,
									GameMessage.menuItems[i],
									(screenWidth - FontRenderer.stringWidth(GameMessage.menuItems[i])) / 2,
									topY + offsetY);
							break;
						}
						case 5: {
							if (continueEnabled) {
								drawText(mode, graphics,
										GameMessage.altMenuItems[i],
										(screenWidth - FontRenderer.stringWidth(GameMessage.altMenuItems[i])) / 2,
										topY + offsetY);
							} else {
								drawText(mode, graphics,
										GameMessage.menuItems[i],
										(screenWidth - FontRenderer.stringWidth(GameMessage.menuItems[i])) / 2,
										topY + offsetY);
							}
							break;
						}
						case 6: {
							drawText(mode, graphics,
									GameMessage.menuItems[i],
									(screenWidth - FontRenderer.stringWidth(GameMessage.menuItems[i])) / 2,
									topY + offsetY);
							break;
						}
					}
				}
				break;
			}
			// Play screen: the game paints over a black background, and nothing is drawn before a
			// game exists.
			case 10: {
				clearScreen(graphics);
				if (overlay != null) {
					overlay.paint(graphics);
				}
				break;
			}
			// Loading screen. loading.png is read on every frame. The first frame arms a type 1
			// timer that moves to 112 after 2.5 seconds. Each paint grows the bar by one twentieth
			// until it is full and requests the next paint.
			case 111: {
				try {
					graphics.setColor(255, 255, 255);
					graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
					graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
					splashImage = null;
					splashImage = Image.createImage("/loading.png");
					graphics.drawImage(splashImage, this.centerX, this.centerY, Graphics.HCENTER | Graphics.VCENTER);
				} catch (Exception e) {
				}
				if (frameCounter == 0) {
					scheduleSplash(1, 1);
				}
				int loadBarWidth = this.screenWidth / 2;
				// loadBarArea equals loadBarY, so the bar's top is loadBarY plus a third of
				// itself. For a height of 320 and a margin of 15, 305 * 2 / 3 = 203, and the bar
				// starts at 203 + 67 = 270.
				int loadBarArea = (this.screenHeight - this.margin) * 2 / 3;
				int loadBarX = (this.screenWidth - loadBarWidth) / 2;
				int loadBarY = (this.screenHeight - this.margin) * 2 / 3;
				graphics.setColor(0, 0, 0);
				graphics.drawRect(loadBarX + 3, loadBarY + loadBarArea / 3, loadBarWidth - 6, 8);
				graphics.setColor(255, 0, 0);
				// For a width of 240 the inner width is 112, so at frame 10 the red part is 112 *
				// 10 / 20 = 56 pixels.
				graphics.fillRect(loadBarX + 4, loadBarY + loadBarArea / 3 + 2, (loadBarWidth - 8) * frameCounter / 20, 6);
				// Capping at 20 stops the fill from growing past the outline while the timer is
				// pending.
				if (frameCounter < 20) {
					frameCounter++;
				}
				repaint();
				break;
			}
			// Logo screen. Unlike 111 it does not request another paint itself, so it redraws only
			// when something else repaints.
			case 112: {
				Image logoImage = null;
				try {
					graphics.setColor(255, 255, 255);
					graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
					graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
					logoImage = Image.createImage("/logo.png");
					graphics.drawImage(logoImage, MainCanvas.instance.getWidth() >> 1, MainCanvas.instance.getHeight() >> 1, Graphics.HCENTER | Graphics.VCENTER);
				} catch (Exception e) {
				}
				// As in 111, the type 2 timer is armed on the first frame only; the timer sets
				// frameCounter back to 0 for 99.
				if (frameCounter == 0) {
					scheduleSplash(1, 2);
					frameCounter++;
				}
				break;
			}
			// Load prompt, reached from menu row 0 when a save record exists. Up and down toggle
			// selectedIndex, select goes on to the bar in state 20 and back returns to the menu.
			case 113: {
				clearScreen(graphics);
				graphics.drawImage(menuImage, this.centerX, this.centerY, Graphics.HCENTER | Graphics.VCENTER);
				// (selectedIndex == 0 ? 0 : 1) + 1 gives mode 1 (red) for the highlighted line and
				// mode 2 (black) for the other.
				drawText((this.selectedIndex == 0 ? 0 : 1) + 1, graphics, GameMessage.loadChoices[0],
						(screenWidth - FontRenderer.stringWidth(GameMessage.loadChoices[0])) / 2,
						(this.screenHeight >> 1) - this.textFont.charHeight);
				drawText((this.selectedIndex == 1 ? 0 : 1) + 1, graphics, GameMessage.loadChoices[1],
						(screenWidth - FontRenderer.stringWidth(GameMessage.loadChoices[1])) / 2,
						(this.screenHeight >> 1) + this.textFont.charHeight);
				// Soft-key labels sit in the bottom corners, the left one at sideMargin and the
				// right one right-aligned sideMargin from the edge.
				drawText(4, graphics, "GHJLJK:BNM", this.sideMargin,
						this.screenHeight - this.textFont.bottomMargin());
				drawText(4, graphics, "YFPFL",
						this.screenWidth - FontRenderer.stringWidth("YFPFL") - sideMargin,
						this.screenHeight - this.textFont.bottomMargin());
				break;
			}
			// Keeps showing the game for 20 more frames, then moves to screen 14.
			case 13: {
				if (frameCounter < 20) {
					this.overlay.paint(graphics);
					frameCounter++;
					repaint();
				} else {
					screenState = 14;
					frameCounter = 0;
					repaint();
				}
				break;
			}
			// Clears frameCounter and the input lock so keys reach onSelect. Select here stops the
			// music, closes the game and returns to the menu.
			case 14: {
				clearScreen(graphics);
				frameCounter = 0;
				inputLocked = false;
				graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
				graphics.drawImage(menuImage, this.centerX, this.centerY, Graphics.HCENTER | Graphics.VCENTER);
				// Nothing loads bgImage, and drawImage throws on null.
				if (bgImage != null) {
					graphics.drawImage(bgImage, this.centerX, this.centerY + 20, Graphics.HCENTER | Graphics.VCENTER);
				}
				break;
			}
			// Progress bar drawn over whatever is already on screen, without clearing it. Frames 0
			// to 10 fill it in tenths; a width of 240 gives 112 * 5 / 10 = 56 at frame 5. On the
			// next paint the bar is drawn full, a new BrewGame is made unless confirmPending was
			// set, and play starts in state 10.
			case 20: {
				int barWidth = this.screenWidth / 2;
				int barHeight = this.screenHeight - this.margin * 4;
				int barX = (this.screenWidth - barWidth) / 2;
				int barY = this.screenHeight - this.margin * 3 - barHeight / 2 + 2;
				if (frameCounter < 11) {
					graphics.setColor(255, 255, 200);
					graphics.drawRect(barX + 3, barY + barHeight / 2, barWidth - 6, 8);
					graphics.setColor(255, 0, 0);
					graphics.fillRect(barX + 4, barY + barHeight / 2 + 2, (barWidth - 8) * frameCounter / 10, 6);
					frameCounter++;
					repaint();
				} else {
					graphics.setColor(255, 0, 0);
					graphics.fillRect(barX + 4, barY + barHeight / 2 + 2, barWidth - 8, 6);
					if (confirmPending) {
						confirmPending = false;
					} else {
						showOverlay();
					}
					screenState = 10;
					frameCounter = 0;
				}
				break;
			}
			// Message box. warningImage is centred on screen, the optional title and the message
			// are wrapped by TextPager and centred over the image line by line, and a prompt is
			// pinned to the bottom edge. Select returns to play.
			case 15: {
				subState = 1;
				inputLocked = false;
				int drawX = (screenWidth - this.warningImage.getWidth()) / 2;
				// Text starts one text line below the image's top edge.
				int drawY = (screenHeight - this.warningImage.getHeight()) / 2
						+ this.textFont.charHeight;
				graphics.drawImage(this.warningImage, drawX, (screenHeight - this.warningImage.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);

				if (GameMessage.title != null) {
					switch (subState) {
						case 1: {
							this.lines = new TextPager(this, this.textFont, GameMessage.title).getLines();
							for (int ln = 0; ln < this.lines.length; ++ln) {
								drawText(1, graphics, this.lines[ln],
										drawX + (this.warningImage.getWidth() - FontRenderer.stringWidth(this.lines[ln])) / 2 + 2, drawY);

								drawY += this.textFont.charHeight;
							}
							break;
						}
					}
				}
				// Leaves two blank lines between the title and the message.
				drawY += this.textFont.charHeight * 2;

				switch (subState) {
					case 1: {
						this.lines = new TextPager(this, this.textFont, GameMessage.message).getLines();
						for (int ln = 0; ln < this.lines.length; ++ln) {
							drawText(4, graphics, this.lines[ln],
									drawX + (this.warningImage.getWidth() - FontRenderer.stringWidth(this.lines[ln])) / 2 + 2, drawY);
							drawY += this.textFont.charHeight;
						}
						break;
					}
				}
				// The prompt is anchored to the bottom. With two lines, the first sits 2 *
				// charHeight + 10 above the bottom and the second one line lower.
				String[] promptLines = new TextPager(this, this.textFont, "YF:VBNT 5").getLines();
				for (int ln = 0; ln < promptLines.length; ++ln) {
					drawText(5, graphics, promptLines[ln],
							(this.getWidth() - FontRenderer.stringWidth(promptLines[ln])) / 2,
							this.getHeight() - promptLines.length * this.textFont.charHeight - 10 + this.textFont.charHeight * ln);
				}

				break;
			}
			// Confirm prompt over the menu image. Select ends the session and shows the score
			// page. Back goes to 14 when confirmPending is set and to the menu otherwise.
			case 12: {
				clearScreen(graphics);
				graphics.drawImage(menuImage, this.centerX, this.centerY, Graphics.HCENTER | Graphics.VCENTER);
				this.lines = new TextPager(this, this.textFont, "DSQNB BP BUHS?").getLines();
				for (int i = 0; i < this.lines.length; i++) {
					drawText(4, graphics, this.lines[i],
							(screenWidth - FontRenderer.stringWidth(this.lines[i])) / 2,
							screenHeight / 2 + (this.textFont.charHeight + 2) * i);
				}
				drawText(4, graphics, "LF", sideMargin,
						screenHeight - this.textFont.bottomMargin());
				drawText(4, graphics, "YJVTH",
						screenWidth - FontRenderer.stringWidth("YJVTH") - sideMargin,
						screenHeight - this.textFont.bottomMargin());
				break;
			}
			// Question drawn over the running game at two thirds of the height. Select starts a
			// new game through state 20 and back returns to play with input locked.
			case 16: {
				this.overlay.paint(graphics);

				this.lines = new TextPager(this, this.textFont, "CJPLFNM YJDE< BUHE?").getLines();
				for (int i = 0; i < this.lines.length; i++) {
					drawText(4, graphics, this.lines[i],
							(screenWidth - this.lines[i].length() * this.textFont.charWidth) / 2,
							screenHeight * 2 / 3 + (this.textFont.charHeight + 2) * i);
				}

				drawText(5, graphics, "LF", 1,
						screenHeight - this.whiteFont.charHeight - this.whiteFont.bottomMargin());
				drawText(5, graphics, "YJVTH",
						screenWidth - FontRenderer.stringWidth("YJVTH") - 1,
						screenHeight - this.whiteFont.charHeight - this.whiteFont.bottomMargin());
				break;
			}
			// Option screen showing the current choice. Back toggles it and select starts the bar
			// in state 20 with input locked.
			case 21: {
				clearScreen(graphics);
				graphics.drawImage(menuImage, this.centerX, this.centerY, Graphics.HCENTER | Graphics.VCENTER);
				drawText(2, graphics, "DS>JH HT:BVF",
						(screenWidth - FontRenderer.stringWidth("DS>JH HT:BVF")) / 2,
						titleY - 4);
				drawText(4, graphics, GameMessage.optionNames[(this.selectedOption - 1)],
						(screenWidth - FontRenderer.stringWidth(GameMessage.optionNames[(this.selectedOption - 1)])) / 2,
						(this.screenHeight) >> 1);
				drawText(4, graphics, "GHJLJK:BNM", this.sideMargin,
						this.screenHeight - this.textFont.bottomMargin());
				drawText(4, graphics, "BPVTYBNM",
						this.screenWidth - FontRenderer.stringWidth("BPVTYBNM") - this.sideMargin,
						this.screenHeight - this.textFont.bottomMargin());
				break;
			}
			// Score table, reloaded through ScoreClient on every paint. With no scores a single
			// centred message appears. Otherwise a header row and a 2-pixel white rule are drawn a
			// third of the way down.
			case 22: {
				clearScreen(graphics);
				graphics.drawImage(menuImage, this.centerX, this.centerY, Graphics.HCENTER | Graphics.VCENTER);
				drawText(1, graphics, "CXTN",
						(screenWidth - FontRenderer.stringWidth("CXTN")) / 2, titleY - 4);
				String[][] scores;
				if (((scores = new ScoreClient().loadScores()) == null) || (scores.length == 0)) {
					drawText(4, graphics, "GECNJ",
							(screenWidth - FontRenderer.stringWidth("GECNJ")) / 2,
							this.screenHeight >> 1);
				} else {
					int start = MainCanvas.instance.getHeight() / 3 + 10;
					drawText(4, graphics, "BVZ",
							(screenWidth - FontRenderer.stringWidth("BVZ")) / 2,
							start + this.textFont.charHeight);
					drawText(4, graphics, "CXTN",
							screenWidth - this.textFont.charWidth * 5 - FontRenderer.stringWidth("CXTN"),
							start + this.textFont.charHeight);
					drawText(4, graphics, "YJVTH", this.textFont.charWidth * 5 - 5,
							start + this.textFont.charHeight);
					graphics.setClip(0, 0, this.getWidth(), this.getHeight());
					graphics.setColor(255, 255, 255);
					graphics.fillRect(this.textFont.charWidth * 3, start + this.textFont.charHeight * 2 + 2,
							screenWidth - this.textFont.charWidth * 6, 2);
					// Shows at most five rows, read from the end of the array backwards; with 7
					// entries, rows 1 to 5 show entries 6, 5, 4, 3 and 2. Column 0 is centred,
					// column 1 is right-aligned five characters from the edge, and the rank sits
					// at the left.
					for (int i = 1; i <= (scores.length > 5 ? 5 : scores.length); ++i) {
						drawText(4, graphics, scores[scores.length - i][0],
								(screenWidth - FontRenderer.stringWidth(scores[scores.length - i][0])) / 2,
								start + this.textFont.charHeight * 3 + ((this.textFont.charHeight + 5) * (i - 1)));
						drawText(4, graphics, scores[scores.length - i][1],
								screenWidth - this.textFont.charWidth * 5 - FontRenderer.stringWidth(scores[scores.length - i][1]),
								start + this.textFont.charHeight * 3 + ((this.textFont.charHeight + 5) * (i - 1)));
						drawText(4, graphics, " " + i,
								this.textFont.charWidth * 5,
								start + this.textFont.charHeight * 3 + ((this.textFont.charHeight + 5) * (i - 1)));
						graphics.setClip(0, 0, this.getWidth(), this.getHeight());
						graphics.setColor(255, 255, 255);
						// A 1-pixel rule follows a row only if another entry exists. With 3
						// entries, rules follow rows 1 and 2 only.
						if (i < scores.length) {
							graphics.fillRect(this.textFont.charWidth * 3,
									start + this.textFont.charHeight * 3 + (this.textFont.charHeight + 5) * i - 5,
									screenWidth - this.textFont.charWidth * 6, 1);
						}
					}
				}
				break;
			}
			// Text page opened from menu row 1. Up and down scroll textPanel and select returns to
			// row 1.
			case 23: {
				clearScreen(graphics);
				graphics.drawImage(menuImage, this.centerX, this.centerY, Graphics.HCENTER | Graphics.VCENTER);
				drawText(1, graphics, "JGBCFYBT",
						(screenWidth - FontRenderer.stringWidth("JGBCFYBT")) / 2,
						titleY - 2);
				this.textPanel.paint(graphics);
				break;
			}
			// Text page opened from menu row 5 when no session is active. Select returns to row 5.
			case 24: {
				clearScreen(graphics);
				graphics.drawImage(menuImage, this.centerX, this.centerY, Graphics.HCENTER | Graphics.VCENTER);
				drawText(1, graphics, "J GHJLERNT",
						(screenWidth - FontRenderer.stringWidth("J GHJLERNT")) / 2,
						titleY - 2);
				this.textPanel.paint(graphics);
				break;
			}
			// Exit prompt. Select ends the thread and destroys the midlet, and back returns to the
			// menu.
			case 25: {
				clearScreen(graphics);
				graphics.drawImage(menuImage, this.centerX, this.centerY, Graphics.HCENTER | Graphics.VCENTER);
				this.lines = new TextPager(this, this.textFont, "EQNB?").getLines();
				for (int i = 0; i < this.lines.length; i++) {
					drawText(4, graphics, this.lines[i],
							(screenWidth - FontRenderer.stringWidth(this.lines[i])) / 2,
							screenHeight / 2 + (this.textFont.charHeight + 2) * i);
				}
				drawText(4, graphics, "LF", this.sideMargin,
						this.screenHeight - this.textFont.bottomMargin());
				drawText(4, graphics, "YJVTH",
						this.screenWidth - FontRenderer.stringWidth("YJVTH") - sideMargin,
						this.screenHeight - this.textFont.bottomMargin());
				break;
			}
			// Text page opened from menu row 4. Select shows the midlet's menuScreen with 10 rows,
			// and back returns to row 4.
			case 26: {
				clearScreen(graphics);
				graphics.drawImage(menuImage, this.centerX, this.centerY, Graphics.HCENTER | Graphics.VCENTER);
				drawText(1, graphics, "VBHJDJQ HTQNBYU",
						(screenWidth - FontRenderer.stringWidth("VBHJDJQ HTQNBYU")) / 2,
						titleY - 2);
				this.textPanel.paint(graphics);
				drawText(4, graphics, "GHJLJK:BNM", this.sideMargin,
						this.screenHeight - this.textFont.bottomMargin());
				drawText(4, graphics, "YFPFL",
						this.screenWidth - FontRenderer.stringWidth("YFPFL") - sideMargin,
						this.screenHeight - this.textFont.bottomMargin());
				break;
			}
			// Shows the session score. Select opens settingsForm, and back submits the score
			// through saveScore and returns to the menu.
			case 27: {
				clearScreen(graphics);
				graphics.drawImage(menuImage, this.centerX, this.centerY, Graphics.HCENTER | Graphics.VCENTER);
				drawText(1, graphics, "CXTN;" + this.score,
						(screenWidth - FontRenderer.stringWidth("CXTN;" + this.score)) / 2,
						titleY - 2);
				this.textPanel.paint(graphics);
				drawText(4, graphics, "LF", this.sideMargin,
						this.screenHeight - this.textFont.bottomMargin());
				drawText(4, graphics, "YJVTH",
						this.screenWidth - FontRenderer.stringWidth("YJVTH") - sideMargin,
						this.screenHeight - this.textFont.bottomMargin());
			}
		}
	}

	public final void keyRepeated(int key) {
	}

	/**
	 * The digit keys 2, 4, 6, 8 and 5 are each taken as an alternative to a game action; -6 and -7
	 * are treated as the left and right soft keys.
	 */
	public final void keyPressed(int key) {
		// Every key is ignored until the splash timer clears ready.
		if (this.ready) {
			return;
		}
		// Any key leaves the splash for menu row 0 and stops the music. The splash image is
		// dropped and a collection requested to free its memory.
		if (this.screenState == 99) {
			frameCounter = 0;
			this.screenState = 0;
			GMIDlet.stopMusic();
			MainCanvas.instance.repaint();
			splashImage = null;
			System.gc();
			return;
		}
		// During play, keys belong to the game and skip all menu handling below.
		if ((this.inputLocked) && (this.overlay != null)) {
			this.overlay.handleKey(key);
			return;
		}
		// On menu rows, up moves the highlight back one row and wraps from 0 to 6, because the row
		// index is screenState itself.
		if (key == KEY_NUM2 || getGameAction(key) == UP) {
			if (!this.inputLocked) {
				if ((this.screenState == 23)
						|| (this.screenState == 24)
						|| (this.screenState == 27)
						|| (this.screenState == 26)) {
					this.textPanel.scrollUp();
					repaint();
				} else if ((this.screenState >= 0) && (this.screenState <= 6)) {
					if (this.screenState != -1) {
						this.screenState -= 1;
					}
					if (this.screenState == -1) {
						this.screenState = 6;
					}
				} else if (this.screenState == 15) {
					// In state 15 up moves the window by one row; it stops at the first row.
					scrollUp();
					repaint();
				} else if (this.screenState == 113) {
					// On the load prompt both up and down simply switch between the two lines.
					selectedIndex = (selectedIndex == 0 ? 1 : 0);
				}
			}
			repaint();
		} else if (key == KEY_NUM4 || getGameAction(key) == LEFT) {
			// Left and right only move the menu highlight. On every other screen they just
			// repaint.
			if ((this.inputLocked) || (this.screenState < 0) || (this.screenState > 6)) {
				repaint();
				return;
			}
			if (this.screenState != -1) {
				this.screenState -= 1;
			}
			if (this.screenState == -1) {
				this.screenState = 6;
			}
			repaint();
		} else if (key == KEY_NUM6 || getGameAction(key) == RIGHT) {
			if ((this.inputLocked) || (this.screenState < 0) || (this.screenState > 6)) {
				repaint();
				return;
			}
			// Right wraps 6 to 0 by stepping to 7 and folding it back.
			if (this.screenState != 7) {
				this.screenState += 1;
			}
			if (this.screenState == 7) {
				this.screenState = 0;
			}
			repaint();
		} else if (key == KEY_NUM8 || getGameAction(key) == DOWN) {
			if (!this.inputLocked) {
				if ((this.screenState == 23) || (this.screenState == 24)
						|| (this.screenState == 27)
						|| (this.screenState == 26)) {
					this.textPanel.scrollDown();
				} else if ((this.screenState >= 0) && (this.screenState <= 6)) {
					if (this.screenState != 7) {
						this.screenState += 1;
					}
					if (this.screenState == 7) {
						this.screenState = 0;
					}
				} else if (this.screenState == 15) {
					scrollDown();
					repaint();
				} else if (this.screenState == 113) {
					selectedIndex = (selectedIndex == 1 ? 0 : 1);
				}
			}
			repaint();
		} else if (key == KEY_NUM5 || getGameAction(key) == FIRE) {
			// The centre key and the left soft key (-6) both select. The right soft key (-7) goes
			// back.
			onSelect();
		} else if (key == -6) {
			onSelect();
		} else if (key == -7) {
			onBack();
		}
	}

	public final void keyReleased(int key) {
	}

	private void onSelect() {
		// Row 0 resumes a live session, offers the load prompt when a save record exists, or
		// starts a new game through the bar.
		if (this.screenState == 0) {
			if (continueEnabled) {
				if (soundOn) {
					GMIDlet.startMusic();
				}
				continueEnabled = false;

				// Resuming locks input again so keys go straight back to the existing game in
				// state 10.
				inputLocked = true;
				this.screenState = 10;
			} else if (hasSaveRecord()) {
				this.screenState = 113;
			} else {
				this.screenState = 20;
			}
			repaint();
			return;
		}
		// The choice in selectedIndex is read later, by showOverlay, once the bar in state 20
		// finishes.
		if (this.screenState == 113) {
			this.screenState = 20;
			repaint();
		} else if (this.screenState == 1) {
			this.screenState = 23;
			// textPanel is built before any paint of state 23 can run, because that paint uses it
			// without a check.
			this.textPanel = new TextPager(
					this,
					this.textFont,
					"LJ>HJ GJ:FKJDFNM YF GKZ: NHJGBRFYF,"
					+ " NEN DCTULF CJKYWT B"
					+ " GJCNJZYYST NFYWS. DS UKFDYSQ VTYTL:TH"
					+ " |NJUJ PFDTLTYBZ. FHTYLEQNT VTCNJ B"
					+ " DTOB XNJ>S YT LFNM CDJBV GJCTNBNTKZV"
					+ " CREXFNM. PFHF>JNFQNT VYJUJ LTYTU.");
			repaint();
		} else if (this.screenState == 2) {
			if (soundOn) {
				soundOn = false;
			} else {
				soundOn = true;
			}
			repaint();
		} else if (this.screenState == 3) {
			this.screenState = 22;
			repaint();
		} else if (this.screenState == 4) {
			this.screenState = 26;
			this.textPanel = new TextPager(this, this.textFont, "GJBCR >ELTN PFDBCBNM JN NTKTAJYF");
			repaint();
		} else if (this.screenState == 26) {
			// Hands the display to the midlet's menuScreen and asks it to refresh for 10 rows.
			// This canvas stays in state 26 for when it is shown again.
			this.midlet.menuScreen.rowCount = 10;
			GMIDlet.display.setCurrent(this.midlet.menuScreen);
			this.midlet.menuScreen.refresh();
			repaint();
		} else if (this.screenState == 27) {
			GMIDlet.display.setCurrent(this.midlet.settingsForm);
			repaint();
		} else if (this.screenState == 5) {
			// With a live session row 5 asks for confirmation (12). Otherwise it builds the
			// credits text and opens page 24.
			if (continueEnabled) {
				this.screenState = 12;
			} else {
				this.textPanel = new TextPager(this, this.textFont,
						"GTHDJL - @VBUJ rzn .\nicq- 123456789. \n"
						+ "---\nIHBANS GHTLJCNFDBK-\n pixelsmith\n"
						+ "-------\nBUHF JN HFPHF>JNXBRF- \nsample studio \n"
						+ "B demosoft inc\n----\nCFQNS HFPHF>JNXBRB; \n"
						+ "www.samplestudio.example\n\n www.demosoft.example");

				this.screenState = 24;
			}
			repaint();
		} else if (this.screenState == 6) {
			// With a live session row 6 takes the game's money as the score and shows it.
			// Otherwise it exits the application.
			if (continueEnabled) {
				this.score = this.overlay.money;
				this.textPanel = new TextPager(this, this.textFont,
						"GHT:LT XTV GJRFPFNM DFI HTPEKMNFN GE>KBRT,"
						+ " GHJDTHMNT BCGHFDYJCNM LJCNEGF D BYNTHYTN.");
				this.screenState = 27;
				inputLocked = false;
				repaint();
			} else {
				// Ends the repaint loop before the midlet is destroyed.
				clearThread();
				this.midlet.destroyApp(true);
				this.midlet.notifyDestroyed();
			}
		} else if (this.screenState == 10) {
		} else if (this.screenState == 25) {
			clearThread();
			this.midlet.destroyApp(true);
			this.midlet.notifyDestroyed();
		} else if (this.screenState == 21) {
			inputLocked = true;
			this.screenState = 20;
			repaint();
		} else if (this.screenState == 12) {
			// The score is read before closeSubScreen drops the game. In the other order overlay
			// would already be null here.
			this.score = this.overlay.money;
			closeSubScreen();
			this.textPanel = new TextPager(this, this.textFont,
					"GHT:LT XTV GJRFPFNM DFI HTPEKMNFN GE>KBRT,"
					+ " GHJDTHMNT BCGHFDYJCNM LJCNEGF D BYNTHYTN.");
			this.screenState = 27;
			inputLocked = false;
			repaint();
		} else if (this.screenState == 22) {
			// The pages below return to the menu row that opened them.
			this.screenState = 3;
			repaint();
		} else if (this.screenState == 23) {
			this.screenState = 1;
			repaint();
		} else if (this.screenState == 24) {
			this.screenState = 5;
			repaint();
		} else if (this.screenState == 16) {
			inputLocked = true;
			this.screenState = 20;
			repaint();
		} else if (this.screenState == 14) {
			// Music is stopped only if sound is on, matching the other exits from play.
			if (this.soundOn) {
				GMIDlet.stopMusic();
			}
			closeSubScreen();
			this.screenState = 0;
			inputLocked = false;
			repaint();
		} else if (this.screenState == 15) {
			// Returns to play with keys going to the game.
			this.screenState = 10;
			inputLocked = true;
			repaint();
		}
	}

	private void onBack() {
		// Back from play, reached only while input is unlocked or no game exists, goes to the menu
		// in resume mode.
		if (this.screenState == 10) {
			startGame();
		} else if (this.screenState == 12) {
			if (this.confirmPending) {
				this.confirmPending = false;
				this.screenState = 14;
			} else {
				this.screenState = 0;
			}
			repaint();
		} else if (this.screenState == 21) {
			// Toggles between option 1 and option 2.
			if (this.selectedOption == 1) {
				this.selectedOption = 2;
			} else {
				this.selectedOption = 1;
			}
			repaint();
		} else if (this.screenState == 25) {
			this.screenState = 0;
			repaint();
		} else if (this.screenState == 26) {
			this.screenState = 4;
			repaint();
		} else if (this.screenState == 27) {
			// The score is submitted before the menu is shown. saveScore also closes the game.
			saveScore();
			this.screenState = 0;
			repaint();
		} else if (this.screenState == 16) {
			this.screenState = 10;
			inputLocked = true;
			repaint();
		} else if (this.screenState == 113) {
			this.screenState = 0;
			repaint();
		}
	}

	/**
	 * Called when the canvas leaves the screen. Music stops, and if play was under way the next
	 * showNotify brings up the menu in resume mode.
	 */
	public final void hideNotify() {
		if (this.soundOn) {
			GMIDlet.stopMusic();
		}
		if (this.screenState == 10) {
			this.pausedInMenu = true;
		}
	}

	/**
	 * After a pause during play the menu appears with resume enabled and input unlocked. Every
	 * call repaints.
	 */
	public final void showNotify() {
		if (this.pausedInMenu) {
			this.continueEnabled = true;
			this.pausedInMenu = false;
			this.inputLocked = false;
			this.screenState = 0;
		}
		repaint();
	}

	/**
	 * Stops the game's thread and drops the game, then clears the resume and lock flags. Any
	 * exception is swallowed, so callers always carry on.
	 */
	public final void closeSubScreen() {
		try {
			if (this.overlay != null) {
				this.overlay.stopThread();
				this.overlay = null;
			}
			this.continueEnabled = false;
			this.inputLocked = false;
		} catch (Exception e) {
		}
	}

	/**
	 * Input is locked first so keys go to the new game, and any older game is stopped before it is
	 * replaced. loadGame runs only when a save record exists and the second load choice (index 1)
	 * was highlighted. Otherwise a fresh game starts.
	 */
	private void showOverlay() {
		this.inputLocked = true;
		if (this.overlay != null) {
			this.overlay.stopThread();
			this.overlay = null;
		}
		this.overlay = new BrewGame(this.midlet, this);
		if (hasSaveRecord() && this.selectedIndex == 1) {
			this.overlay.loadGame();
		}
	}

	/**
	 * Searches the suite's record store names for GMIDlet_state. listRecordStores returns null
	 * when the suite has no stores, which is reported as false.
	 */
	private static boolean hasSaveRecord() {
		String[] records = new String[2];
		System.out.println("check RS");
		try {
			records = RecordStore.listRecordStores();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (records != null) {
			for (int i = 0; i < records.length; i++) {
				System.out.println("int " + i);
				if (records[i].compareTo("GMIDlet_state") == 0) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Mode picks the font: 1 red, 2 black, 3 and 5 white, 4 text; 0 and any other value draw
	 * nothing.
	 */
	public final void drawText(int mode, Graphics graphics, String text, int x, int y) {
		switch (mode) {
			case 0: {
				break;
			}
			case 1: {
				this.redFont.drawString(graphics, text, x, y);
				break;
			}
			case 2: {
				this.blackFont.drawString(graphics, text, x, y);
				break;
			}
			case 3:
			case 5: {
				this.whiteFont.drawString(graphics, text, x, y);
				break;
			}
			case 4: {
				this.textFont.drawString(graphics, text, x, y);
			}
		}
	}

	/**
	 * Arms a step of the given type to run 2.5 s from now. With times at 1, the step acts on its
	 * first run.
	 */
	private void scheduleSplash(int times, int type) {
		long ts = System.currentTimeMillis() + 2500L;
		scheduleTimer(ts, times, type);
	}

	/**
	 * Each call makes a new Timer that fires once at ts. The wrapper task passes the step to the
	 * display's event thread, and the step cancels its Timer once its counter reaches 0.
	 */
	private void scheduleTimer(long ts, int count, int kind) {
		Timer splashTimer = new Timer();
		final TimerTask step = new TimerTask() {
			private Timer timer;
			private int type;
			public int times;

			{
				// Copies the captured arguments into the step's own fields, so each scheduled step
				// keeps its own count.
				timer = splashTimer;
				type = kind;
				times = count;
			}

			public final void run() {
				System.out.println("------SPLASH_HOME-11--" + this.type);

				// Type 1 ends the loading screen: 111 moves to the logo (112) with its frame count
				// reset.
				if (this.type == 1) {
					this.times -= 1;
					if (this.times == 0) {
						MainCanvas.this.repaint();
						this.timer.cancel();

						MainCanvas.this.screenState = 112;
						MainCanvas.this.frameCounter = 0;
					}
				} else if (this.type == 2) {
					// Type 2 ends the logo: it moves to the splash (99) and starts the music.
					this.times -= 1;
					if (this.times == 0) {
						MainCanvas.this.repaint();
						this.timer.cancel();
						MainCanvas.this.screenState = 99;
						MainCanvas.this.frameCounter = 0;
						GMIDlet.startMusic();
					}
				} else if (this.type == 3) {
					// Type 3 only clears ready, letting keyPressed act. The splash stays up until
					// a key is pressed.
					this.times -= 1;
					System.out.println("------SPLASH_HOME---");
					if (this.times == 0) {
						this.timer.cancel();
						MainCanvas.this.ready = false;
					}
				}
			}
		};
		// The step runs on the phone's thread, between paints, so that no paint of 111 or 112
		// reads frameCounter half way through a change of screen.
		splashTimer.schedule(new TimerTask() {
			public final void run() {
				GMIDlet.display.callSerially(step);
			}
		}, new Date(ts));
	}

	/**
	 * Uses the superclass sizes so the whole display is painted black, not just the menu-image
	 * area that getWidth and getHeight report.
	 */
	private void clearScreen(Graphics graphics) {
		graphics.setClip(0, 0, super.getWidth(), super.getHeight());
		graphics.setColor(0, 0, 0);
		graphics.fillRect(0, 0, super.getWidth(), super.getHeight());
	}

	/**
	 * Draws one cell of a sprite sheet. For example, with the cell at (32, 16) and a target of
	 * (100, 50), the sheet is drawn at (68, 34) and the clip shows only the width-by-height box at
	 * (100, 50). The clip is left set, which paint resets at its start.
	 */
	public static void drawImageClipped(Graphics g, Image sprite, int dstX,
			int dstY, int width, int height, int texturePosX,
			int texturePosY) {
		g.setClip(dstX, dstY, width, height);
		g.drawImage(sprite, dstX - texturePosX, dstY - texturePosY, 0);
	}

	/**
	 * Leaves play for the menu in resume mode, so row 0 then resumes the existing game instead of
	 * starting another.
	 */
	public final void startGame() {
		if (this.soundOn) {
			GMIDlet.stopMusic();
		}
		this.screenState = 0;
		inputLocked = false;
		continueEnabled = true;
		repaint();
	}

	/**
	 * Once menu.png has loaded, every layout that calls this sizes itself to the image instead of
	 * the display. clearScreen bypasses this through super.
	 */
	public final int getWidth() {
		if (this.menuImage != null) {
			return this.menuImage.getWidth();
		}
		return super.getWidth();
	}

	/**
	 * Same rule as getWidth: the menu image's height once loaded, the canvas height before that.
	 */
	public final int getHeight() {
		if (this.menuImage != null) {
			return this.menuImage.getHeight();
		}
		return super.getHeight();
	}

	/**
	 * Moves the window down one row while more rows remain. With 5 entries and 2 visible, three
	 * presses give offset 3 and end 5, and further presses do nothing.
	 */
	private void scrollDown() {
		if (itemCount > visibleCount) {
			if (scrollEnd != itemCount) {
				scrollOffset += 1;
				scrollEnd += 1;
			}
		}
	}

	/**
	 * Moves the window up one row; it stops at offset 0.
	 */
	private void scrollUp() {
		if (itemCount > visibleCount) {
			if (scrollOffset > 0) {
				scrollOffset -= 1;
				scrollEnd -= 1;
			}
		}
	}

	/**
	 * Submits the score if the table holds fewer than five entries. It also submits it if it beats
	 * the second column of entry 0, passing that value along. Otherwise nothing is added. A
	 * non-numeric stored value makes parseInt throw, which is only printed. The game is closed in
	 * every case.
	 */
	private void saveScore() {
		ScoreClient client = new ScoreClient();
		String[][] scores = client.loadScores();
		try {
			if ((scores == null) || (scores.length == 0)) {
				new ScoreClient().addScore("" + this.score, null, midlet.settingsForm.playerName);
			} else if (scores.length < 5) {
				new ScoreClient()
						.addScore("" + this.score, null, this.midlet.settingsForm.playerName);
			} else if (this.score > Integer.parseInt(scores[0][1])) {
				new ScoreClient()
						.addScore("" + this.score, scores[0][1], this.midlet.settingsForm.playerName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		closeSubScreen();
	}
}
