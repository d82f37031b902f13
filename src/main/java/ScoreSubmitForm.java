/*
 * Shows the player's name, email, country and score on a form, and sends them to a score server
 * over HTTP. Call showScore first: it stores the score and name and adds the OK command. OK or Try
 * Again starts a worker thread that runs submitScore. On success the form is cleared and the
 * display returns to the game canvas with screenState 0. On failure the form shows a failure line
 * and the Try Again command, and submitAttempts is reset so another try can start.
 */
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class ScoreSubmitForm extends Form implements CommandListener, Runnable
{
	public GMIDlet gameMidlet;
	/**
	 * Counts OK and Try Again presses since the last reset. Only the press that brings it to 1
	 * starts a thread, so further presses while a request runs do nothing. showScore, the reset
	 * command and the failure path set it back to 0.
	 */
	public int submitAttempts;
	public int score;
	public String playerName;

	public Command okCommand;
	public Command retryCommand;
	public Command resetCommand;

	/**
	 * Opened by submitScore on the worker thread and closed in its finally block.
	 */
	public HttpConnection connection;

	//==================================
	
	public ScoreSubmitForm(GMIDlet parentGameMidlet)
	{
		super("Submit Points");
		gameMidlet = parentGameMidlet;
		okCommand = new Command("OK", Command.SCREEN, 1);
		retryCommand = new Command("Try Again", Command.SCREEN, 1);
		resetCommand = new Command("\u0441\u0431\u0440\u043e\u0441", Command.CANCEL, 1);

		addCommand(resetCommand);
		setCommandListener(this);
	}

	//=========================================
	//start submission
	
	private void startSubmission()
	{
		// The network call runs on its own thread, not on the thread that delivers command events.
		new Thread(this).start();
	}

	//=========================================
	
	public final void run()
	{
		submitScore();
	}

	//=========================================
	
	private void submitScore()
	{
		String request;

		try
		{
			// Spaces in the name are changed to '_'; the fields the player typed are URL-encoded.
			request = "http://www.scores.example/backend/scoresubmission.asp?game=" + gameMidlet.game_title + "&name=" + encode(playerName.replace(' ', '_')) + "&score=" + score + "&series=" + gameMidlet.platform + "&email=" + encode(gameMidlet.settingsForm.email) + "&country=" + encode(gameMidlet.settingsForm.country) + "&UID=" + gameMidlet.uid;
			System.out.println("subPoints=" + request);
			connection = (HttpConnection)Connector.open(request);

			// Reading the response code sends the request and waits for the reply. The body is not
			// read and the code is not checked, so any reply that arrives counts as success.
			connection.getResponseCode();

			// Delete all strings
			while (size() > 0)
				delete(size() - 1);

			removeCommand(okCommand);
			removeCommand(retryCommand);

			// Back to menu
			GMIDlet.gameCanvas.screenState = 0;
			GMIDlet.display.setCurrent(GMIDlet.gameCanvas);
		}
		catch (Exception e)
		{
			e.printStackTrace();

			removeCommand(okCommand);
			addCommand(retryCommand);

			while (size() >= 1)
				delete(size() - 1);

			// Back to 0, so the next Try Again press reaches 1 and starts a new submission.
			submitAttempts = 0;

			append("Connection Failed\n");
		}
		finally
		{
			try
			{
				// Any exception from closing is ignored, so it cannot replace the outcome already
				// shown.
				connection.close();
			}
			catch (Exception e)
			{
			}
		}
	}

	/** A query value in UTF-8, with every byte but letters, digits and "-_.~" written as %XX. */
	private static String encode(String value) throws java.io.UnsupportedEncodingException
	{
		StringBuffer encoded = new StringBuffer();
		byte[] bytes = value.getBytes("UTF-8");
		for (int i = 0; i < bytes.length; i++)
		{
			// Masking with 0xff turns Java's signed byte into 0..255. For example, 'é' is UTF-8
			// bytes C3 A9, written as "%C3%A9"; the high nibble (b >> 4) and the low nibble each
			// pick one hex digit.
			int b = bytes[i] & 0xff;
			if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || "-_.~".indexOf(b) >= 0)
				encoded.append((char)b);
			else
				encoded.append('%').append("0123456789ABCDEF".charAt(b >> 4)).append("0123456789ABCDEF".charAt(b & 15));
		}
		return encoded.toString();
	}

	//=========================================================================
	//prosess komando
	
	public final void commandAction(Command command, Displayable screen)
	{
		if (command == resetCommand)
		{
			// Delete all strings
			while (size() > 0)
				delete(size() - 1);

			removeCommand(okCommand);
			removeCommand(retryCommand);

			// Back to menu
			GMIDlet.gameCanvas.screenState = 0;
			GMIDlet.display.setCurrent(GMIDlet.gameCanvas);

			submitAttempts = 0;
		}
		else
		if (command == okCommand)
		{
			submitAttempts++;
			if (submitAttempts == 1)
			{
				append("Submitting your score please wait...");
				startSubmission();
			}
		}
		else
		if (command == retryCommand)
		{
			submitAttempts++;
			if (submitAttempts == 1)
			{

				// Only items after the first are removed. After a failure the form holds just the
				// failure line, which stays above the new wait message.
				while (size() > 1)
					delete(size() - 1);

				append("Submitting your score please wait...");
				startSubmission();
			}
		}
	}

	//=========================================================================
	//memampilkan skor
	
	public final void showScore(int newScore, String username)
	{
		score = newScore;
		submitAttempts = 0;

		playerName = username;

		// Ends with the OK command added, which commandAction needs to start a submission.
		append("\u0418\u043c\u044f: " + username + "\nEmail: " + gameMidlet.settingsForm.email + "\nCountry: " + gameMidlet.settingsForm.country + "\nScore: " + score + "\n");
		addCommand(okCommand);
	}
}
