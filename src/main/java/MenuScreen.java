/*
 * Shows the online best-score table as a form. refresh clears the form to a loading line and
 * starts run on a new thread. run asks the score server for rowCount rows of this game and
 * platform, then puts the whole answer in as one item, or a failure line on any exception. Back
 * returns to the canvas at menu row 0. rowCount must be set before refresh.
 */
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * The online score table: refresh asks the score server for its best rows, on a thread of its
 * own, and lists what it answers.
 */
public final class MenuScreen extends Form implements CommandListener, Runnable
{
	public GMIDlet gameMidlet;
	/** The number of rows asked for. */
	public int rowCount;

	public Command backCommand;

	public MenuScreen(GMIDlet parentGameMidlet)
	{
		super("Top Scores");
		gameMidlet = parentGameMidlet;
		backCommand = new Command("Back", Command.BACK, 1);
		addCommand(backCommand);
		setCommandListener(this);
	}

	public final void refresh()
	{
		deleteAll();
		append("Loading please wait...");
		// Each call starts another thread, so the blocking network read stays off the caller's
		// thread.
		new Thread(this).start();
	}

	public final void run()
	{
		try
		{
			String request = "http://www.scores.example/backend/scoretable.asp?game=" + gameMidlet.game_title + "&series=" + gameMidlet.platform + "&rows=" + rowCount;
			HttpConnection connection = (HttpConnection)Connector.open(request);
			InputStream input = connection.openInputStream();
			StringBuffer rows = new StringBuffer();
			int c;
			while ((c = input.read()) != -1)
				rows.append((char)c);
			input.close();
			connection.close();

			deleteAll();
			append(rows.toString());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			deleteAll();
			append("Connection Failed\n");
		}
	}

	public final void commandAction(Command command, Displayable screen)
	{
		if (command == backCommand)
		{
			GMIDlet.gameCanvas.screenState = 0;
			GMIDlet.display.setCurrent(GMIDlet.gameCanvas);
		}
	}
}
