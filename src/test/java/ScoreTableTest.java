/*
 * Checks the phone's own score table and the end of a game. The score store is removed before each
 * test, and games end from menu row 6 with their money set. Table screen 22, opened from row 3, is
 * read as painted lines, one for each run of glyphs. The details form must get every field before
 * the score is stored and the summary shows.
 */
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ScoreTableTest extends Phone {

	@Before
	public void noScores() {
		onPhone(new Runnable() {
			public void run() {
				try {
					// Deleting a store that does not exist throws, and that case is ignored.
					RecordStore.deleteRecordStore("GMIDlet_scores");
				} catch (Exception e) {
				}
			}
		});
	}

	/** A new game that ends, from menu row 6, with the money given; screen 27 shows its score. */
	private static void endGameWith(int money) throws Exception {
		newGame().money = money;
		// The right soft key pauses to row 0, up wraps to row 6, and fire there ends the game
		// without asking.
		press(RIGHT_SOFT, UP, FIRE);
		assertEquals(27, canvas.screenState);
	}

	private static List<String> tableRows() {
		press(DOWN, DOWN, DOWN, FIRE);
		assertEquals(22, canvas.screenState);
		List<String> rows = Arrays.asList(screenText().split("\n"));
		press(FIRE);
		assertEquals(3, canvas.screenState);
		// Back to row 0, where endGameWith and newGame expect to start.
		press(UP, UP, UP);
		return rows;
	}

	@Test
	public void rowFiveAsksFirstRowSixEndsAtOnceAndTheScoreGoesInTheTable() throws Exception {
		BrewGame game = newGame();
		game.money = 1234;
		press(RIGHT_SOFT, UP, UP, FIRE);
		assertEquals(12, canvas.screenState);
		press(RIGHT_SOFT);
		assertEquals(0, canvas.screenState);
		assertTrue(canvas.continueEnabled);
		// Up twice from row 0 reaches row 5; fire asks, and the second fire ends the game.
		press(UP, UP, FIRE, FIRE);
		assertEquals(27, canvas.screenState);
		assertEquals(1234, canvas.score);
		assertTrue(screenText().contains("CXTN;1234"));
		press(RIGHT_SOFT);
		assertEquals(0, canvas.screenState);
		assertFalse(canvas.continueEnabled);

		endGameWith(987);
		assertEquals(987, canvas.score);
		press(RIGHT_SOFT);
		String[][] table = new ScoreClient().loadScores();
		// Lowest first, so 987 comes before 1234.
		assertEquals("987", table[0][1]);
		assertEquals("1234", table[1][1]);
	}

	@Test
	public void theTableShowsTheFiveBestFirst() throws Exception {
		assertTrue(tableRows().contains("GECNJ"));
		// The first five scores fill the table, and 400 then replaces the lowest, 100.
		int[] scores = { 300, 100, 600, 200, 500, 400 };
		for (int i = 0; i < scores.length; i++) {
			endGameWith(scores[i]);
			press(RIGHT_SOFT);
		}
		List<String> rows = tableRows();
		assertFalse(rows.contains("100"));
		assertTrue(rows.indexOf("600") < rows.indexOf("500"));
		assertTrue(rows.indexOf("500") < rows.indexOf("400"));
		assertTrue(rows.indexOf("400") < rows.indexOf("300"));
		assertTrue(rows.indexOf("300") < rows.indexOf("200"));
		// 600 is not the first line, so a line is drawn above the rows.
		assertTrue(rows.indexOf("600") > 0);
	}

	@Test
	public void playerDetailsAreAllAskedForThenTheSummaryShows() throws Exception {
		endGameWith(777);
		press(FIRE);
		SettingsForm form = canvas.midlet.settingsForm;
		waitForScreen(SettingsForm.class);
		form.nameField.setString("Ann Lee");
		form.emailField.setString("ann@mail.example");
		command(form, form.okCommand);
		// With the country empty, an alert comes up and nothing is stored.
		waitForScreen(Alert.class);
		assertEquals(null, new ScoreClient().loadScores());

		form.countryField.setString("Peru");
		command(form, form.okCommand);
		ScoreSubmitForm summary = canvas.midlet.scoreScreen;
		waitForScreen(ScoreSubmitForm.class);
		String text = ((StringItem) summary.get(0)).getText();
		assertTrue(text, text.contains("Ann Lee") && text.contains("ann@mail.example") && text.contains("Peru") && text.contains("777"));
		assertEquals("Ann Lee", new ScoreClient().loadScores()[0][0]);

		command(summary, summary.resetCommand);
		waitForScreen(MainCanvas.class);
		assertEquals(0, canvas.screenState);
	}
}
