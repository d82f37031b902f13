/*
 * Collects the player's name, email and country, then submits the current game score and moves to
 * the score screen. The constructor can prefill the three fields from the midlet's default
 * settings string, which it splits on "::". The OK command refuses blank fields. Otherwise it
 * decides from the loaded score list whether to add the score, then shows it and resets the
 * midlet's timers. The reset command resets the timers and returns to the game canvas with
 * screenState 0.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class SettingsForm extends Form implements CommandListener {

	public String playerName = "-";
	public String email, country;
	public Command resetCommand, okCommand;
	private String[] savedFields = new String[4];
	public TextField nameField, emailField, countryField;
	public String savedSettings;
	public GMIDlet midlet;

	public SettingsForm(GMIDlet midlet) {
		super( "GJRF:BNT DFI CXTN" );
		this.midlet = midlet;
		okCommand = new Command( "OK", Command.SCREEN, 1 );
		resetCommand = new Command( "Сброс", Command.CANCEL, 1 );
		nameField = new TextField( "*DFIT BVZ:", "", 15, TextField.ANY);
		emailField = new TextField( "*email:", "", 30, TextField.ANY);
		countryField = new TextField( "*страна:", "", 15, TextField.ANY);

		if( midlet.default_settings != null && midlet.default_settings != "" ) {
		   savedSettings = midlet.default_settings;
		   int i = 0;
		   // Each pass takes the text before the next "::" as one field and drops that field
		   // together with its separator, and any text after the last "::" is discarded. For
		   // "a::b::c::" the fields are a, b and c.
		   while( savedSettings.indexOf( "::" ) != -1 ) {
			 savedFields[i] = savedSettings.substring( 0, savedSettings.indexOf( "::" ) );
			 savedSettings = savedSettings.substring( savedSettings.indexOf( "::" ) + 2 );
        	 i++;
		   }
		   nameField.setString( savedFields[0] );
		   emailField.setString( savedFields[1] );
		   countryField.setString( savedFields[2] );
		}
		addCommand( okCommand );
		addCommand( resetCommand );
		append( nameField );
		append( emailField );
		append( countryField );
		setCommandListener( this );
	}

	public final void commandAction( Command c, Displayable s ) {

		if(c == okCommand) {
			// All three fields are required. The alert stays up until the user dismisses it, and
			// no score is submitted.
			if( nameField.getString().length() == 0 || emailField.getString().length() == 0
				|| countryField.getString().length() == 0 ){
				Alert alert = new Alert( "" );
				alert.setString( "PFGJKYBNT GJKZ C VTNRJQ '*'" );
				alert.setType( AlertType.INFO );
				alert.setTimeout( Alert.FOREVER );
				GMIDlet.display.setCurrent( alert );
				return;
			}
			playerName = nameField.getString();
			email = emailField.getString();
			country = countryField.getString();
			// submit score
            String [][] topFive = new ScoreClient().loadScores();
  			try {
	  			if (topFive==null||topFive.length==0 ) {
		  			new ScoreClient().addScore( "" + GMIDlet.gameCanvas.score, null, playerName );

			   }
			   else if (topFive.length<5 ) {
					new ScoreClient().addScore( "" + GMIDlet.gameCanvas.score, null, playerName );
			   }
			   else if ( GMIDlet.gameCanvas.score > Integer.parseInt(topFive[0][1]) )  {
				    new ScoreClient().addScore( "" + GMIDlet.gameCanvas.score, topFive[0][1], playerName );
			   }
			} catch( Exception e ) {
					e.printStackTrace();
			}
			GMIDlet.display.setCurrent( midlet.scoreScreen );
			midlet.scoreScreen.showScore( GMIDlet.gameCanvas.score, playerName );
			midlet.resetTimers();
		} else if( c == resetCommand ) {
			midlet.resetTimers();
			GMIDlet.gameCanvas.screenState = 0;
			GMIDlet.display.setCurrent( GMIDlet.gameCanvas);
		}
	}
}
