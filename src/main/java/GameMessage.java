/**
 * The display strings that more than one screen shares, in the bitmap font's letter layout, and
 * the warning that BrewGame sets before it shows screen 15.
 */
public final class GameMessage {

	/** Main-menu rows 0 to 6; each row's value is also its screenState. */
	public static final String[] menuItems = {
		"YJDFZ BUHF",
		"JGBCFYBT",
		"PDER DRK",
		"CXTN",
		"VBHJDJQ HTQNBYU",
		"J GHJLERNT",
		"DS&JL"
	};

	/** Drawn instead for rows 0, 1 and 5 while a paused game can be continued, and for row 2 while sound is off. */
	public static final String[] altMenuItems = {
		"GHJLJK:BNM",
		"JGBCFYBT",
		"PDER DSRK",
		"CXTN",
		"VBHJDJQ HTQNBYU",
		"DSQNB BP BUHS",
		"DS&JL"
	};

	/** Screen 113: index 0 starts a new game, index 1 loads the saved one. */
	public static final String[] loadChoices = {
		"YJDFZ BUHF",
		"PFUHEPBNM"
	};

	/** Screen 21's two options, picked by selectedOption 1 and 2. */
	public static final String[] optionNames = {
		"KTURBQ",
		"CKJ:YSQ"
	};

	/** The rows of screen 15's scroll window; the warning itself is title and message, so it holds none. */
	public static final String[] entries = {};

	/** Warning screen 15: a title drawn in red (none when null) over the message. */
	public static String title;
	/**
	 * Screen 15 shows this with title. Both are static, so each keeps its value until the next
	 * warning sets it. Set title, null or not, with every message, or an earlier title is drawn
	 * again.
	 */
	public static String message;
}
