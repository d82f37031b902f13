/*
 * Checks the main menu: the start screens that come before it, a highlight over seven rows that
 * wraps both ways under arrow and number keys, the sound row's toggle and label, and help and
 * about screens that scroll and close back to their rows.
 */
import java.util.Arrays;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class MenuTest extends Phone {

	@Test
	public void startShowsLoadingLogoAndTitleThenAnyKeyOpensTheMenu() {
		assertEquals(Arrays.asList(111, 112, 99, 0), startScreens);
		assertTrue(screenText().contains("YJDFZ BUHF"));
	}

	@Test
	public void theHighlightMovesOverTheSevenRowsAndWraps() {
		press(UP);
		assertEquals(6, canvas.screenState);
		press(DOWN);
		assertEquals(0, canvas.screenState);
		press(RIGHT, RIGHT);
		assertEquals(2, canvas.screenState);
		press(LEFT, LEFT, LEFT);
		assertEquals(6, canvas.screenState);
		press(Canvas.KEY_NUM8);
		assertEquals(0, canvas.screenState);
		// From row 0, 2 gives 6, 4 gives 5 and 6 gives 6 again, so 2 and 4 move up and 6 moves
		// down.
		press(Canvas.KEY_NUM2, Canvas.KEY_NUM4, Canvas.KEY_NUM6);
		assertEquals(6, canvas.screenState);
	}

	@Test
	public void fireOnRowTwoSwitchesTheSoundOffAndOn() {
		press(DOWN, DOWN, FIRE);
		assertFalse(canvas.soundOn);
		assertTrue(screenText().contains("PDER DSRK"));
		// 5 toggles the sound back on, as fire did.
		press(Canvas.KEY_NUM5);
		assertTrue(canvas.soundOn);
		assertTrue(screenText().contains("PDER DRK"));
	}

	@Test
	public void helpAndAboutScrollAndCloseWithFire() {
		press(DOWN, FIRE);
		assertEquals(23, canvas.screenState);
		assertPagesAndCloses(1, "JGBCFYBT");

		press(DOWN, DOWN, DOWN, DOWN, FIRE);
		assertEquals(24, canvas.screenState);
		assertPagesAndCloses(5, "J GHJLERNT");
	}

	private void assertPagesAndCloses(int row, String title) {
		String first = screenText();
		assertTrue(first.contains(title));
		press(DOWN);
		String scrolled = screenText();
		// Down must change the painted text, and up must restore it exactly.
		assertNotEquals(first, scrolled);
		press(UP);
		assertEquals(first, screenText());
		press(FIRE);
		assertEquals(row, canvas.screenState);
	}
}
