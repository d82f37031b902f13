/*
 * Plays games through key presses on the emulated phone. A new game passes through progress screen
 * 20 to management screen 10. The right soft key pauses to the menu, and row 0 resumes the same
 * game object. The left soft key saves and leaves, after which screen 113 loads the money, stock
 * and tab into a new object.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class GameTest extends Phone {

	@Test
	public void newGameShowsTheProgressBarThenTheManagementScreen() throws Exception {
		final int[] shown = new int[1];
		// Read on the phone's thread, before the bar's own repaints can finish it.
		onPhone(new Runnable() {
			public void run() {
				canvas.keyPressed(FIRE);
				shown[0] = canvas.screenState;
			}
		});
		assertEquals(20, shown[0]);
		BrewGame game = waitForGame();
		assertEquals(1, game.menuItem);
		assertEquals(1000, game.money);
		assertTrue(canvas.inputLocked);
	}

	@Test
	public void theRightSoftKeyPausesAndRowZeroResumesTheSameGame() throws Exception {
		BrewGame game = newGame();
		press(RIGHT);
		press(RIGHT_SOFT);
		assertEquals(0, canvas.screenState);
		assertTrue(screenText().contains("GHJLJK:BNM"));
		press(FIRE);
		assertEquals(10, canvas.screenState);
		assertSame(game, game());
		// The game comes back on the tab it was left on: 2, after one right press from 1.
		assertEquals(2, game.menuItem);
		press(LEFT);
		assertEquals(1, game.menuItem);
	}

	@Test
	public void theLeftSoftKeySavesAndLoadBringsTheMoneyAndStockBack() throws Exception {
		BrewGame first = newGame();
		// Supplies: 250 of the first stock bought on row 1.
		press(RIGHT, RIGHT, DOWN, DOWN, RIGHT, UP, FIRE);
		int money = first.money;
		assertTrue(money < 1000);
		assertEquals(250, first.ingredientA);
		press(LEFT_SOFT);
		assertEquals(0, canvas.screenState);
		// Saving drops the game from the canvas.
		assertNull(game());

		press(FIRE);
		assertEquals(113, canvas.screenState);
		// Down picks index 1 of screen 113, the saved game, and newGame's fire then loads it.
		press(DOWN);
		BrewGame loaded = newGame();
		assertNotSame(first, loaded);
		assertEquals(money, loaded.money);
		assertEquals(250, loaded.ingredientA);
		// The load also restores tab 3, where the stock was bought.
		assertEquals(3, loaded.menuItem);

		// Saved again, then a new game saved during its first day: the load brings this last
		// save back, at the management screen.
		press(LEFT_SOFT, FIRE, UP, FIRE);
		BrewGame second = waitForGame();
		assertEquals(1000, second.money);
		second.ingredientA = 500;
		second.ingredientB = 10;
		second.ingredientC = 10;
		second.ingredientD = 50;
		press(Canvas.KEY_NUM5, LEFT_SOFT);
		assertEquals(1, second.dayCount);
		RecordStore saves = RecordStore.openRecordStore("GMIDlet_state", false);
		// Three saves so far leave one record, so each save takes the last one's place.
		assertEquals(1, saves.getNumRecords());
		saves.closeRecordStore();
		press(FIRE, DOWN);
		BrewGame again = newGame();
		assertEquals(second.money, again.money);
		assertEquals(second.ingredientA, again.ingredientA);
		assertEquals(1, again.dayCount);
		assertTrue(screenText().contains("J>OBT CXTNF"));
	}
}
