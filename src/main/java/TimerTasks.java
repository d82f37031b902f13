import java.util.TimerTask;

/**
 * The MIDlet's scheduled tasks, kept together so that destroyApp and resetTimers can cancel both.
 */
public final class TimerTasks {
	/**
	 * A cancelled TimerTask cannot be scheduled again; a new one must go here.
	 */
	public TimerTask task;
	public TimerTask secondTask;
}
