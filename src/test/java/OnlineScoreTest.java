/*
 * Starts the score server program as a separate JVM process on a free local port and points the
 * JVM's HTTP proxy there, so requests to the score host reach it. One test submits a finished
 * game's score while the server is down, then starts the server and retries. The other fills the
 * server with eleven scores, reads the online table, and sees the table fail once the server is
 * stopped.
 */
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Scanner;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The score server's stand-in, stubs/ScoreServer.java, reached through the JVM's proxy setting. */
public class OnlineScoreTest extends Phone {
	private static int port;
	private Process server;

	@BeforeClass
	public static void proxyToTheStandIn() throws Exception {
		// Port 0 gets a free port from the system, and the socket is closed at once so the server
		// process can bind that port.
		ServerSocket free = new ServerSocket(0);
		port = free.getLocalPort();
		free.close();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	private void startServer() throws Exception {
		// The java launcher runs the source file directly, with the port as its argument.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ScoreServer.java", String.valueOf(port))
				.inheritIO().start();
		// The process starts without waiting for its socket, so the test polls until a connection
		// succeeds.
		waitUntil("the stand-in listens", new Condition() {
			public boolean holds() {
				try {
					new Socket("127.0.0.1", port).close();
					return true;
				} catch (Exception e) {
					return false;
				}
			}
		});
	}

	@After
	public void stopServer() throws Exception {
		if (server != null) {
			server.destroy();
			server.waitFor();
			server = null;
		}
	}

	private static String get(String path) throws Exception {
		InputStream in = new URL("http://www.scores.example/backend/" + path).openStream();
		// The \A delimiter makes the whole body one token; an empty body has none, which gives the
		// empty string.
		Scanner body = new Scanner(in, "UTF-8").useDelimiter("\\A");
		String text = body.hasNext() ? body.next() : "";
		in.close();
		return text;
	}

	private static String text(final Form form) throws Exception {
		final StringBuffer text = new StringBuffer();
		onPhone(new Runnable() {
			public void run() {
				for (int i = 0; i < form.size(); i++) {
					text.append(((StringItem) form.get(i)).getText());
				}
			}
		});
		return text.toString();
	}

	private static void waitForText(final Form form, final String part) throws Exception {
		waitUntil(part, new Condition() {
			public boolean holds() throws Exception {
				return text(form).contains(part);
			}
		});
	}

	@Test
	public void theScoreIsSentAndTryAgainSendsOnceTheServerIsUp() throws Exception {
		newGame().money = 555;
		press(RIGHT_SOFT, UP, FIRE, FIRE);
		SettingsForm details = canvas.midlet.settingsForm;
		waitForScreen(SettingsForm.class);
		details.nameField.setString("Bo Diddley & Ко");
		details.emailField.setString("bo@mail.example");
		details.countryField.setString("Chad");
		command(details, details.okCommand);
		ScoreSubmitForm submit = canvas.midlet.scoreScreen;
		waitForScreen(ScoreSubmitForm.class);

		command(submit, submit.okCommand);
		// Nothing listens on the proxy port yet, so the submission fails.
		waitForText(submit, "Connection Failed");
		startServer();
		command(submit, submit.retryCommand);
		waitForScreen(MainCanvas.class);
		assertEquals(0, canvas.screenState);
		// The name comes back with its spaces as underscores, and it is the only row.
		assertEquals("Bo_Diddley_&_Ко 555\n", get("scoretable.asp?game=" + canvas.midlet.game_title + "&series=N60&rows=5"));
	}

	@Test
	public void theOnlineTableListsTheBestRowsAndFailsWithTheServerDown() throws Exception {
		startServer();
		for (int i = 1; i <= 11; i++) {
			get("scoresubmission.asp?game=" + canvas.midlet.game_title + "&name=p" + i + "&score=" + (1000 + i));
		}
		press(DOWN, DOWN, DOWN, DOWN, FIRE, FIRE);
		MenuScreen table = canvas.midlet.menuScreen;
		waitForScreen(MenuScreen.class);
		// Ten rows are asked for against eleven sent, so p1, the lowest, is left out.
		assertEquals(10, table.rowCount);
		// The loading line has no newline, so a newline means the answer has replaced it.
		waitForText(table, "\n");
		String rows = text(table);
		assertTrue(rows, rows.startsWith("p11 1011\np10 1010\np9 1009\n"));
		assertTrue(rows.contains("p2 1002\n"));
		assertFalse(rows.contains("p1 "));

		command(table, table.backCommand);
		waitForScreen(MainCanvas.class);
		assertEquals(0, canvas.screenState);

		stopServer();
		onPhone(new Runnable() {
			public void run() {
				canvas.midlet.menuScreen.refresh();
			}
		});
		waitForText(table, "Connection Failed");
	}
}
