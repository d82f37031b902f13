/*
 * Runs the game's application lifecycle: the constructor builds the menu, settings and score
 * screens, and the first startApp creates the full-screen canvas, loads its menu image, runs it
 * and shows it. Timer tasks held in timers are cancelled on destroy and by resetTimers, which also
 * reseeds the shared random generator. Background music uses a single static looping MIDI player.
 * startMusic relies on instance, which is set in startApp, so it must not be called before the
 * application has started.
 */
import java.io.InputStream;
import java.util.Date;
import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;

public class GMIDlet extends MIDlet implements PlayerListener {
	public TimerTasks timers;
	public static final Random random = new Random();

	public static Display display;
	public static MainCanvas gameCanvas;
	public static Graphics graphics;
	public MenuScreen menuScreen;
	public SettingsForm settingsForm;
	public ScoreSubmitForm scoreScreen;
	public String uid = "0";
	public String default_settings;
	public String game_title = "BeachClubTropicana";
	public String platform = "N60";
	/**
	 * Shared by startMusic and stopMusic; stopMusic sets it back to null once the player is
	 * released.
	 */
	private static Player player;
	private static GMIDlet instance = null;

	// MIDlet event functions
	public final void startApp() {
		try{
		instance = this;
		// startApp runs again on each resume after a pause, so the display and canvas are set up
		// only on the first call.
		if( display == null ) {
			display = Display.getDisplay( this );
			gameCanvas = new MainCanvas( this );
			gameCanvas.setFullScreenMode(true);
			gameCanvas.loadMenuImage();
			gameCanvas.run();
			display.setCurrent( gameCanvas);
		}}catch(Exception e){System.out.println("start up exception."+e);}
	}

	public final void pauseApp() {
	}

	public final void destroyApp( boolean unconditional ) {
		if( timers != null )
		{
			if( timers.task != null )
			{
				timers.task.cancel();
				timers.task = null;
			}
			if( timers.secondTask != null )
			{
		  		timers.secondTask.cancel();
		      	timers.secondTask = null;
			}
		}
	}

	// Custom functions

	public GMIDlet() {
		menuScreen = new MenuScreen( this );
		settingsForm = new SettingsForm( this );
		scoreScreen = new ScoreSubmitForm( this );
		// This is assigned after the forms are built, so SettingsForm's constructor, which reads
		// this field, sees it still null and leaves its fields empty.
		default_settings = "::::::";
	}


	public final void resetTimers() {
		if( timers != null )
		{
			if( timers.task != null )
			{
				timers.task.cancel();
				timers.task = null;
			}
			if( timers.secondTask != null )
			{
				timers.secondTask.cancel();
		      	timers.secondTask = null;
			}
		}
		timers = null;
		// Reseeding with the current time makes the next game's random sequence differ from the
		// previous one.
		random.setSeed(new Date().getTime());
	}

	public static void startMusic()
	{
		try {
				// Leaves a running player alone, so repeated calls do not restart the tune.
				if( player!=null && player.getState()==Player.STARTED){
					return;
				}
				// A player that is not playing is closed before the new one replaces it.
				stopMusic();
	            InputStream is = instance.getClass().getResourceAsStream("/LAMBADA.MID");
	            player = Manager.createPlayer( is, "audio/midi");

	            player.realize();
	            player.prefetch();
	            player.addPlayerListener(instance);
	            // A loop count of -1 repeats the tune until it is stopped, and 100 is the top of
	            // the VolumeControl range.
	            player.setLoopCount(-1);
	                // установка громкости
	            VolumeControl vc = (VolumeControl)player.getControl("VolumeControl");
	            if( vc != null) {
					vc.setLevel(100);
	            }
	            player.start();
	        }
	        catch( Exception e ) {
    	        try{
	        	// player may still be null here if creating it failed; the inner catch absorbs
	        	// that as well.
	        	player.close();
	        	}catch(Exception ne){}
	        }
	   	}

	public static void stopMusic()
	{
		if( player!= null )
		 {
			// Each release step has its own catch, so a failure in stop or deallocate still lets
			// close run.
			try {
				player.stop();
			} catch (Exception e) {}
			try {
				player.deallocate();
			} catch (Exception e) {}
			try {
				player.close();
			} catch (Exception e) {}
			player = null;
		}
	}

	/**
	 * Player events need no handling here; looping comes from the loop count set in startMusic.
	 */
	public final void playerUpdate(Player player, String event, Object eventData) {
	}

}
