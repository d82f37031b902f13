import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/**
 * Starts GMIDlet in the emulator without a window, once a test class (each class has a JVM of its
 * own), and presses the phone's keys on the emulator's event thread, where it paints too.
 */
public abstract class Phone {
	/**
	 * The key codes the tests pass to keyPressed.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	static MainCanvas canvas;
	/** The screens shown while the game started, in order. */
	static final List<Integer> startScreens = new ArrayList<Integer>();
	/** Each image that the last screenText painted, with its x. */
	static final List<Object[]> drawnImages = new ArrayList<Object[]>();

	@BeforeClass
	public static void startPhone() throws Exception {
		// With --rms memory, record stores live only as long as the JVM. The system class loader
		// lets the tests see the same GMIDlet statics, such as gameCanvas.
		Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "GMIDlet" });
		// The splash screens get 20 seconds to reach the menu before the class fails.
		long end = System.currentTimeMillis() + 20000;
		// Fire is pressed all along: the splash screens drop it until their timers have run.
		while (startScreens.isEmpty() || last(startScreens) != 0) {
			assertTrue("the main menu came up", System.currentTimeMillis() < end);
			// Read on each pass: gameCanvas is null until the MIDlet has made it.
			canvas = GMIDlet.gameCanvas;
			if (canvas != null) {
				// A screen is added only when it changes, so startScreens lists changes rather
				// than polls.
				if (startScreens.isEmpty() || last(startScreens) != canvas.screenState) {
					startScreens.add(canvas.screenState);
				}
				if (canvas.screenState != 0) {
					press(FIRE);
				}
			}
			Thread.sleep(20);
		}
	}

	/** Each test starts at the main menu's first row, no game running and nothing saved. */
	@Before
	public void toMainMenu() {
		onPhone(new Runnable() {
			public void run() {
				// Each test's leftovers are cleared on the phone's thread, before any key is
				// pressed.
				canvas.closeSubScreen();
				canvas.screenState = 0;
				GMIDlet.display.setCurrent(canvas);
				try {
					// A missing store throws, and that is the state wanted, so the exception is
					// dropped.
					RecordStore.deleteRecordStore("GMIDlet_state");
				} catch (Exception e) {
				}
			}
		});
	}

	private static int last(List<Integer> list) {
		return list.get(list.size() - 1);
	}

	static void onPhone(Runnable action) {
		// callSerially returns at once. The latch holds the test until the action has run, and the
		// finally counts down even if the action throws.
		final CountDownLatch done = new CountDownLatch(1);
		final Runnable task = action;
		GMIDlet.display.callSerially(new Runnable() {
			public void run() {
				try {
					task.run();
				} finally {
					done.countDown();
				}
			}
		});
		try {
			// After ten seconds the test fails rather than hangs.
			assertTrue("the phone ran it", done.await(10, TimeUnit.SECONDS));
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	static void press(final int... keys) {
		for (final int key : keys) {
			// One onPhone per key, so each key is handled before the next is sent.
			onPhone(new Runnable() {
				public void run() {
					canvas.keyPressed(key);
				}
			});
		}
	}

	/** A form's command, as the phone's soft key gives it. */
	static void command(final Displayable screen, final Command command) {
		// The listener is called directly, on the phone's thread, as a soft key would call it.
		onPhone(new Runnable() {
			public void run() {
				((CommandListener) screen).commandAction(command, screen);
			}
		});
	}

	interface Condition {
		boolean holds() throws Exception;
	}

	static void waitUntil(String what, Condition condition) throws Exception {
		// A 30-second limit, polled every 20 ms.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.holds()) {
			assertTrue(what, System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** The phone shows a screen once its event thread has come to it. */
	static void waitForScreen(final Class<?> shown) throws Exception {
		waitUntil("the phone shows a " + shown.getName(), new Condition() {
			public boolean holds() {
				return shown.isInstance(GMIDlet.display.getCurrent());
			}
		});
	}

	/** The running game, held by the canvas. */
	static BrewGame game() throws Exception {
		// overlay is private, so it is read by reflection.
		Field overlay = MainCanvas.class.getDeclaredField("overlay");
		overlay.setAccessible(true);
		return (BrewGame) overlay.get(canvas);
	}

	/** From the main menu's first row: a new game, up to its management screen. */
	static BrewGame newGame() throws Exception {
		press(FIRE);
		return waitForGame();
	}

	static BrewGame waitForGame() throws Exception {
		waitUntil("the game's screen", new Condition() {
			public boolean holds() throws Exception {
				// Screen 10 alone is not enough; the game must be held as well.
				return canvas.screenState == 10 && game() != null;
			}
		});
		return game();
	}

	/**
	 * Paints the canvas and gives back the text it drew, a line for each run of glyphs; the text
	 * is as the code wrote it, in the font's letter layout.
	 */
	static String screenText() {
		final StringBuffer text = new StringBuffer();
		final Graphics recorder = new Graphics() {
			// lastY starts at -1, so the first glyph always starts a line.
			int clipX, lastX, lastY = -1;

			public void setClip(int x, int y, int width, int height) {
				// Only the clip's x is kept: it marks which cell of the strip shows.
				clipX = x;
			}

			// Drawn shapes and the clip that text puts back are of no interest here.
			public void setColor(int red, int green, int blue) {
			}

			public void fillRect(int x, int y, int width, int height) {
			}

			public void setFont(Font font) {
			}

			public int getClipX() {
				return clipX;
			}

			// Clip values of 0 go back through drawString's setClip, which sets only clipX, and
			// the next glyph's clip replaces it.
			public int getClipY() {
				return 0;
			}

			public int getClipWidth() {
				return 0;
			}

			public int getClipHeight() {
				return 0;
			}

			public void drawImage(Image image, int x, int y, int anchor) {
				drawnImages.add(new Object[] { image, x });
				// A font strip: the cell shown through the clip is the character drawn.
				if (image != null && image.getWidth() == 95 * 6) {
					// A line starts when y changes or when the clip does not move on by exactly
					// one 6-pixel cell.
					if (y != lastY || clipX != lastX + 6) {
						text.append('\n');
					}
					// clipX - x is the cell's offset in the strip: clip 100 and image x 88 give
					// cell 2, character 34.
					text.append((char) (32 + (clipX - x) / 6));
					lastX = clipX;
					lastY = y;
				}
			}
		};
		drawnImages.clear();
		onPhone(new Runnable() {
			public void run() {
				canvas.paint(recorder);
			}
		});
		return text.toString();
	}
}
