/**
 * The rules by which BrewGame.brewResult settles a trading day: how the recipe and the price move
 * a branch's taste, how taste moves its quality, and the demand that follows from all of them.
 */
public final class RecipeCalculator {

	/**
	 * recipeChange is 0 when the recipe matches the branch's ideal, which adds 10; each step away
	 * from it, either way, takes 4 off.
	 */
	public final int tasteFromRecipe(int recipeChange) {
		// Worked values: 0 gives 10 and ±1 gives 6. ±3 gives -2, so from three steps away the
		// recipe lowers taste.
		return 10 - 4 * Math.abs(recipeChange);
	}

	/** Each unit of price over the base takes one off the taste; each unit under it adds one. */
	public final int tasteFromPrice(int priceChange) {
		return -priceChange;
	}

	/** Taste above 50 raises quality, taste below it lowers quality, a point for every 10. */
	public final int qualityFromTaste(int taste) {
		// Integer division rounds toward zero: 41 gives 0, 39 gives -1, 100 gives 5.
		return (taste - 50) / 10;
	}

	/**
	 * The day's orders: the capacity of the branch, scaled by taste and quality (half of it with
	 * both at 0, two and a half times it with both at 100), and one more for each branch step up.
	 */
	public final int customersFromScores(int taste, int quality, int capacity, int branch) {
		// Capacity 10, taste 50, quality 50 and branch 1 give 10 * 150 / 100 + 1 = 16.
		return capacity * (50 + taste + quality) / 100 + branch;
	}
}
