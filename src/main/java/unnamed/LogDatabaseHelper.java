/*
 * Owns the SQLite database "syteno_l" that holds table_l, and shares one open connection across
 * callers. Calls to openDatabase and closeDatabase must be paired: each open raises a counter,
 * each close lowers it, and the connection closes only when the count drops back to zero.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tuya.smart.sdk.TuyaSdk;

import java.util.concurrent.atomic.AtomicInteger;

public class LogDatabaseHelper extends SQLiteOpenHelper {
    private volatile AtomicInteger openCount = new AtomicInteger(0);

    private static LogDatabaseHelper instance;

    private static SQLiteDatabase sharedDatabase;

    private LogDatabaseHelper(Context context) {
        super(context, "syteno_l", null, 1);
    }

    /**
     * Creates the helper lazily from the SDK's application context on first use.
     */
    public static LogDatabaseHelper getInstance() {
        if (instance == null) {
            synchronized (LogDatabaseHelper.class) {
                if (instance == null) {
                    instance = new LogDatabaseHelper(TuyaSdk.getApplication());
                }
            }
        }
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        // Reopens when no connection exists yet or the last one was closed at count zero.
        if (sharedDatabase == null || !sharedDatabase.isOpen()) {
            sharedDatabase = getWritableDatabase();
        }
        openCount.incrementAndGet();
        return sharedDatabase;
    }

    public void closeDatabase() {
        openCount.decrementAndGet();
        // With two callers open the count is 2; the first close leaves 1 and the connection open,
        // and the second reaches 0 and closes it.
        if (openCount.get() == 0) {
            if (sharedDatabase != null) {
                synchronized (LogDatabaseHelper.class) {
                    if (openCount.get() == 0) {
                        if (sharedDatabase != null) {
                            sharedDatabase.close();
                            sharedDatabase = null;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The column defaults let LogDao omit missing fields, and INTEGER PRIMARY KEY makes id the
        // rowid, assigned when absent.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS table_l (id INTEGER PRIMARY KEY,eventId text DEFAULT ''," +
                "timestamp INTEGER  DEFAULT 0,log text DEFAULT '');");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        new DatabaseUpgrader(sqLiteDatabase, oldVersion, newVersion).upgrade();
    }

    /**
     * An empty override accepts a lower stored version, where SQLiteOpenHelper's default would
     * throw.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
