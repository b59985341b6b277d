/*
 * Gives the app a SQLite words database that starts as a copy of the same-named asset and then
 * grows with user-added rows. The constructor puts the copy in place before any connection is
 * opened, so the first getReadableDatabase or getWritableDatabase call finds the tables already
 * there. getRecordsCount and getRecord read through that connection; insertNewRow writes a word
 * with its five related words. Cursors returned by getRecord belong to the caller, who must close
 * them.
 */
package gr.vellaro.tadeubostfdehwsaparmgerty;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the words database that ships in the app's assets. It is copied to the app's database path
 * on first use only, so cards added later persist.
 */
public class ExternalDbOpenHelper extends SQLiteOpenHelper {

    /**
     * Version 1 with empty onCreate and onUpgrade means the helper never builds or alters the
     * schema itself; everything comes from the asset.
     */
    public ExternalDbOpenHelper(Context context, String dbName) {
        super(context, dbName, null, 1);
        File dbFile = context.getDatabasePath(dbName);
        // The existence check makes the copy a one-time step, so rows inserted after the first
        // launch are never overwritten by the asset again.
        if (!dbFile.exists()) {
            copyFromAssets(context, dbName, dbFile);
        }
    }

    private void copyFromAssets(Context context, String dbName, File dbFile) {
        // The databases directory may not exist on a fresh install, and FileOutputStream cannot
        // create missing parent folders.
        dbFile.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(dbName);
             OutputStream out = new FileOutputStream(dbFile)) {
            byte[] buffer = new byte[8192];
            int length;
            // Copies in 8 KB chunks until read returns -1 at end of stream; a 20,000-byte asset
            // takes three reads of 8192, 8192 and 3616 bytes.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            // Turns the checked failure into an unchecked one, so a failed copy stops construction
            // instead of leaving the app with no tables.
            throw new RuntimeException("Could not copy the database " + dbName, e);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The tables come with the copied file.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * queryNumEntries returns a long count of every row; the cast assumes the table stays below
     * Integer.MAX_VALUE rows.
     */
    public int getRecordsCount(String table) {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), table);
    }

    /**
     * The row with this id, already on its first record: column 0 id, 1 word, 2 to 6 the five
     * related words.
     */
    public Cursor getRecord(int id) {
        Cursor cursor = getReadableDatabase().query(DataManager.TABLE_NAME,
                new String[]{DataManager.KEY_ROWID, DataManager.KEY_WORD, DataManager.KEY_TBWORD1,
                        DataManager.KEY_TBWORD2, DataManager.KEY_TBWORD3, DataManager.KEY_TBWORD4,
                        DataManager.KEY_TBWORD5},
                DataManager.KEY_ROWID + "=?", new String[]{String.valueOf(id)}, null, null, null);
        // If no row has this id, moveToFirst returns false and the cursor holds no row, so column
        // reads by the caller will throw.
        cursor.moveToFirst();
        return cursor;
    }

    public void insertNewRow(String word, String tbword1, String tbword2, String tbword3, String tbword4, String tbword5) {
        ContentValues values = new ContentValues();
        values.put(DataManager.KEY_WORD, word);
        values.put(DataManager.KEY_TBWORD1, tbword1);
        values.put(DataManager.KEY_TBWORD2, tbword2);
        values.put(DataManager.KEY_TBWORD3, tbword3);
        values.put(DataManager.KEY_TBWORD4, tbword4);
        values.put(DataManager.KEY_TBWORD5, tbword5);
        // Omits the id column, so the table assigns it; the tests then expect the new card at id
        // count + 1.
        getWritableDatabase().insert(DataManager.TABLE_NAME, null, values);
    }
}
