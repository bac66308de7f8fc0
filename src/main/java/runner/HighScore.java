package runner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Best score and its code for each stage (1 to 5), kept in the record store "scores": record id N
 * holds stage N as a UTF code followed by a long score, or no data while the stage has none.
 */
public final class HighScore {

    private static final int STAGES = 5;
    private String[] codes = new String[STAGES];
    private long[] scores = new long[STAGES];

    public HighScore() {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore("scores", true);
            // The first record added gets id 1, so stage N is record N.
            while (store.getNumRecords() < STAGES) {
                store.addRecord(null, 0, 0);
            }
            for (int i = 0; i < STAGES; i++) {
                byte[] data = store.getRecord(i + 1);
                if (data != null && data.length > 0) {
                    DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
                    this.codes[i] = in.readUTF();
                    this.scores[i] = in.readLong();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(store);
        }
    }

    /** The code saved for the stage, or null when it has no saved score. */
    public final String getCode(int stageId) {
        return this.codes[stageId - 1];
    }

    /** The saved score of the stage, 0 when it has none. */
    public final long getBestScore(int stageId) {
        return this.scores[stageId - 1];
    }

    public final boolean isHighScore(int stageId, long score) {
        return this.codes[stageId - 1] == null || score > this.scores[stageId - 1];
    }

    public final void saveScore(int stageId, long score, String code)
        throws IOException, RecordStoreException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF(code);
        out.writeLong(score);
        out.close();
        byte[] data = bytes.toByteArray();
        RecordStore store = RecordStore.openRecordStore("scores", true);
        try {
            store.setRecord(stageId, data, 0, data.length);
        } finally {
            close(store);
        }
        this.codes[stageId - 1] = code;
        this.scores[stageId - 1] = score;
    }

    private static void close(RecordStore store) {
        if (store != null) {
            try {
                store.closeRecordStore();
            } catch (RecordStoreException e) {
                e.printStackTrace();
            }
        }
    }
}
