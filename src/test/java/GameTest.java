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
		assertEquals(2, game.menuItem);
		press(LEFT);
		assertEquals(1, game.menuItem);
	}

	@Test
	public void theLeftSoftKeySavesAndLoadBringsTheMoneyAndStockBack() throws Exception {
		BrewGame saved = newGame();
		// Supplies: 250 of the first stock bought on row 1.
		press(RIGHT, RIGHT, DOWN, DOWN, RIGHT, UP, FIRE);
		int money = saved.money;
		assertTrue(money < 1000);
		assertEquals(250, saved.ingredientA);
		press(LEFT_SOFT);
		assertEquals(0, canvas.screenState);
		assertNull(game());

		press(FIRE);
		assertEquals(113, canvas.screenState);
		press(DOWN);
		BrewGame loaded = newGame();
		assertNotSame(saved, loaded);
		assertEquals(money, loaded.money);
		assertEquals(250, loaded.ingredientA);
		assertEquals(3, loaded.menuItem);
	}
}
