/*
 * With no game running, up wraps the highlight to row 6, and fire there ends the MIDlet, clearing
 * its context.
 */
import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class ExitTest extends Phone {

	@Test
	public void fireOnRowSixWithNoGameDestroysTheMidlet() {
		assertNotNull(MIDletBridge.getMIDletContext(canvas.midlet));
		press(UP, FIRE);
		assertNull(MIDletBridge.getMIDletContext(canvas.midlet));
	}
}
