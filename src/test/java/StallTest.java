import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StallTest extends Phone {

	/** The sum that the supplies tab shows for the pending amounts. */
	private static int shownCost(BrewGame game) throws Exception {
		// pendingCost is private, so it is called by reflection. The test buys for the sum it
		// gives.
		Method cost = BrewGame.class.getDeclaredMethod("pendingCost");
		cost.setAccessible(true);
		return (Integer) cost.invoke(game);
	}

	private static void pressTimes(int key, int times) {
		for (int i = 0; i < times; i++) {
			press(key);
		}
	}

	/** The glasses that the recipe tab draws for the beans, each as its kind and x. */
	private static List<String> glasses(BrewGame game) throws Exception {
		// The glass images are private; drawn images are matched to them by identity.
		Field full = ScreenRenderer.class.getDeclaredField("fullGlass");
		Field half = ScreenRenderer.class.getDeclaredField("halfGlass");
		full.setAccessible(true);
		half.setAccessible(true);
		// Painting fills drawnImages with this screen's images.
		screenText();
		List<String> glasses = new ArrayList<String>();
		for (Object[] image : drawnImages) {
			if (image[0] == full.get(game.renderer)) {
				glasses.add("full " + image[1]);
			} else if (image[0] == half.get(game.renderer)) {
				glasses.add("half " + image[1]);
			}
		}
		return glasses;
	}

	/** Fire closes warning screen 15, with its prompt to press 5, back to the game. */
	private static void assertWarningCloses() {
		assertEquals(15, canvas.screenState);
		assertTrue(screenText().contains("YF:VBNT 5"));
		press(FIRE);
		assertEquals(10, canvas.screenState);
	}

	@Test
	public void tabsRecipeSuppliesRentAndUpgrades() throws Exception {
		BrewGame game = newGame();
		// Tabs 1 to 6 wrap, so left from 1 gives 6.
		press(LEFT);
		assertEquals(6, game.menuItem);
		press(RIGHT);
		assertEquals(1, game.menuItem);

		// Recipe: price, then the three amounts, each held within its bounds.
		press(RIGHT, DOWN);
		// Right to tab 2 and down to the price. Twenty lefts go past the floor, so price stops at
		// 5.
		pressTimes(LEFT, 20);
		assertEquals(5, game.price);
		press(DOWN);
		// More steps than the range, so recipeA stops at its ceiling of 500.
		pressTimes(RIGHT, 20);
		assertEquals(500, game.recipeA);
		// 19 glasses of beans: nine full images side by side, and a half one after them.
		press(LEFT);
		// One step left from 500 is 475, nineteen glasses of 25. Each full image is two glasses,
		// and the half follows the ninth, 8 pixels on.
		List<String> drawn = glasses(game);
		assertEquals(10, drawn.size());
		assertEquals("full 147", drawn.get(8));
		assertEquals("half 155", drawn.get(9));
		press(RIGHT);
		press(DOWN);
		// recipeC stops at its floor of 1, and recipeB at its ceiling of 10.
		pressTimes(LEFT, 12);
		assertEquals(1, game.recipeC);
		press(DOWN);
		pressTimes(RIGHT, 12);
		assertEquals(10, game.recipeB);

		// Supplies: 250, 10, 10 and 50 bought on row 1 for the sum the tab shows.
		press(DOWN, RIGHT, DOWN, DOWN, RIGHT, DOWN, RIGHT, DOWN, RIGHT, DOWN, RIGHT);
		assertEquals(3, game.menuItem);
		// Read while the amounts are still pending, before fire buys them.
		int cost = shownCost(game);
		// Four ups reach row 1, where fire buys.
		pressTimes(UP, 4);
		press(FIRE);
		assertEquals(1000 - cost, game.money);
		assertEquals(250, game.ingredientA);
		assertEquals(10, game.ingredientB);
		assertEquals(10, game.ingredientC);
		assertEquals(50, game.ingredientD);

		// Over the stock limit of 2000, or at the money held: a warning, and nothing bought.
		press(DOWN);
		pressTimes(RIGHT, 8);
		press(UP, FIRE);
		assertWarningCloses();
		assertEquals(250, game.ingredientA);
		press(DOWN);
		pressTimes(LEFT, 7);
		// Money exactly equal to the cost is refused too.
		game.money = shownCost(game);
		press(UP, FIRE);
		assertWarningCloses();
		assertEquals(250, game.ingredientA);

		// Rent: the second branch wants more than the money held.
		press(UP, RIGHT, DOWN, RIGHT, DOWN, FIRE);
		assertWarningCloses();
		// The rent is refused, so the selection stays at branch 1.
		assertEquals(1, game.selectedBranch);

		// Upgrades: the first costs 1000; with less a warning, with more it is bought.
		press(UP, UP, RIGHT, DOWN, DOWN, FIRE);
		assertWarningCloses();
		assertEquals(0, game.unlockFlags[0]);
		// 1500 buys the 1000 upgrade and leaves 500.
		game.money = 1500;
		press(FIRE);
		assertEquals(10, canvas.screenState);
		assertEquals(1, game.unlockFlags[0]);
		assertEquals(500, game.money);
	}

	@Test
	public void aDayIsTradedFromStockAndSettled() throws Exception {
		final BrewGame game = newGame();
		// Without stock no day starts.
		press(LEFT, FIRE);
		// Left from tab 1 wraps to tab 6, whose fire starts the day; without stock it is refused.
		assertWarningCloses();
		assertEquals(0, game.dayCount);

		// The recipe set to the branch's ideal, and stock for a batch of it.
		press(RIGHT, RIGHT, DOWN, DOWN);
		// recipeA moves 25 a step, so the ideal is met exactly and tasteFromRecipe gets 0.
		pressTimes(RIGHT, (game.idealA - game.recipeA) / 25);
		press(DOWN);
		// recipeC and recipeB move one a step, whichever way leads to the ideal.
		pressTimes(game.idealC > game.recipeC ? RIGHT : LEFT, Math.abs(game.idealC - game.recipeC));
		press(DOWN);
		pressTimes(game.idealB > game.recipeB ? RIGHT : LEFT, Math.abs(game.idealB - game.recipeB));
		press(DOWN, RIGHT, DOWN, DOWN, RIGHT, RIGHT, DOWN, RIGHT, DOWN, RIGHT, DOWN, RIGHT);
		pressTimes(UP, 4);
		press(FIRE);
		assertEquals(500, game.ingredientA);

		final int money = game.money;
		final int cups = game.ingredientD;
		// Three lefts from tab 3 wrap to tab 6, and fire starts the day.
		press(UP, LEFT, LEFT, LEFT, FIRE);
		assertEquals(10, canvas.screenState);
		// Keys wait until the day is under way, then fire skips to its end.
		waitUntil("the day under way", new Condition() {
			public boolean holds() {
				return game.safeMode == 0;
			}
		});
		press(FIRE);

		RecipeCalculator rules = new RecipeCalculator();
		// The ideal recipe at the base price: 10 + 0 = 10.
		int taste = rules.tasteFromRecipe(0) + rules.tasteFromPrice(0);
		assertEquals(1, game.menuItem);
		assertEquals(1, game.dayCount);
		assertEquals(taste, game.tasteScores[0]);
		// (10 - 50) / 10 is -4, which the stored quality holds at 0.
		assertEquals(Math.max(0, rules.qualityFromTaste(taste)), game.qualityScores[0]);
		int served = game.customers;
		assertTrue(served > 0);
		// Each customer pays the price and takes one from ingredientD.
		assertEquals(game.price * served, game.dayRevenue);
		assertEquals(money + game.dayRevenue, game.money);
		assertEquals(cups - served, game.ingredientD);
	}
}
