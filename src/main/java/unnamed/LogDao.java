/*
 * Writes one LogRecord as a row of table_l. It opens the shared database through
 * LogDatabaseHelper's reference count and closes it in finally, so each open is balanced by a
 * close.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class LogDao {

    public static synchronized long insertLog(LogRecord record) {
        long id = -1;
        ContentValues values = toContentValues(record);
        SQLiteDatabase db = LogDatabaseHelper.getInstance().openDatabase();
        try {
            // Returns the new row id; if an exception is thrown, id stays at -1.
            id = db.insert("table_l", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            LogDatabaseHelper.getInstance().closeDatabase();
        }
        return id;
    }

    /**
     * Null fields and a zero timestamp are left out so the column defaults from onCreate apply,
     * and a missing id lets SQLite assign the primary key.
     */
    private static ContentValues toContentValues(LogRecord record) {
        ContentValues values = new ContentValues();
        if (record.getId() != null) {
            values.put("id", record.getId());
        }
        if (record.getLog() != null) {
            values.put("log", record.getLog());
        }
        if (0 != record.getTimestamp()) {
            values.put("timestamp", record.getTimestamp());
        }
        if (record.getEventId() != null) {
            values.put("eventId", record.getEventId());
        }
        return values;
    }
}
