import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * The phone's own table of best scores, one record of name and score each in a record store of
 * its own. Callers keep it to five rows: they replace the lowest once it is full.
 */
public final class ScoreClient {

	private static final String STORE_NAME = "GMIDlet_scores";

	/**
	 * Returns {name, score} rows, lowest score first, or null when there is no table yet.
	 */
	public final String[][] loadScores() {
		String[][] scores;
		try {
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, false);
			RecordEnumeration records = store.enumerateRecords(null, null, false);
			scores = new String[records.numRecords()][];
			for (int i = 0; i < scores.length; i++) {
				DataInputStream input = new DataInputStream(new ByteArrayInputStream(records.nextRecord()));
				String[] row = { input.readUTF(), input.readUTF() };
				// Insertion sort: rows with a higher score move up past the new one.
				int j = i;
				// Scores compare as numbers, so "987" sorts below "1234". A score that does not
				// parse throws, and the whole load gives null.
				while (j > 0 && Integer.parseInt(scores[j - 1][1]) > Integer.parseInt(row[1])) {
					scores[j] = scores[j - 1];
					j--;
				}
				scores[j] = row;
			}
			store.closeRecordStore();
		} catch (Exception e) {
			// A missing store, like any unreadable record, gives null rather than an empty table.
			return null;
		}
		return scores;
	}

	/**
	 * Adds a row; when replaced is not null, one row with that score is deleted first.
	 */
	public final void addScore(String score, String replaced, String name) {
		try {
			// true creates the store with the first score.
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			if (replaced != null) {
				RecordEnumeration records = store.enumerateRecords(null, null, false);
				while (records.hasNextElement()) {
					int id = records.nextRecordId();
					DataInputStream input = new DataInputStream(new ByteArrayInputStream(store.getRecord(id)));
					input.readUTF();
					// Scores compare as text, so replaced must match the stored string, and only
					// the first match is deleted.
					if (input.readUTF().equals(replaced)) {
						store.deleteRecord(id);
						break;
					}
				}
			}
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			DataOutputStream output = new DataOutputStream(byteStream);
			// Name first, then score: loadScores reads them in this order.
			output.writeUTF(name);
			output.writeUTF(score);
			byte[] data = byteStream.toByteArray();
			store.addRecord(data, 0, data.length);
			store.closeRecordStore();
		} catch (Exception e) {
			// On failure the new score is not stored.
			e.printStackTrace();
		}
	}
}
