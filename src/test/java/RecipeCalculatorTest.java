import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class RecipeCalculatorTest {

	@Test
	public void theRulesMoveEachScoreTheWayBrewResultRelyOn() {
		// Only directions are checked, so the constants can change without breaking this test.
		RecipeCalculator rules = new RecipeCalculator();
		// The recipe: best when it matches, worse the further it strays, either way.
		assertTrue(rules.tasteFromRecipe(0) > 0);
		assertTrue(rules.tasteFromRecipe(2) < rules.tasteFromRecipe(1));
		assertTrue(rules.tasteFromRecipe(-2) < rules.tasteFromRecipe(-1));
		assertTrue(rules.tasteFromRecipe(-1) < rules.tasteFromRecipe(0));
		// The price: dearer lowers taste, cheaper raises it.
		assertTrue(rules.tasteFromPrice(1) < 0);
		assertTrue(rules.tasteFromPrice(-1) > 0);
		assertTrue(rules.tasteFromPrice(0) == 0);
		// Quality follows the new taste.
		assertTrue(rules.qualityFromTaste(100) > 0);
		assertTrue(rules.qualityFromTaste(0) < 0);
		// Demand grows with taste, quality and capacity.
		int demand = rules.customersFromScores(50, 50, 10, 1);
		// The base case, 50, 50, capacity 10 and branch 1, gives 16. Ten more of taste, quality or
		// capacity must give more.
		assertTrue(rules.customersFromScores(60, 50, 10, 1) > demand);
		assertTrue(rules.customersFromScores(50, 60, 10, 1) > demand);
		assertTrue(rules.customersFromScores(50, 50, 20, 1) > demand);
	}
}
