/*
 * Receives the database and the old and new version numbers from LogDatabaseHelper.onUpgrade.
 * upgrade() branches on the old version, and when no case matches, the schema stays unchanged.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseUpgrader {
    private int oldVersion;
    private int newVersion;
    private SQLiteDatabase database;

    private final String tag = "UpgradeHelper";

    public DatabaseUpgrader(SQLiteDatabase database, int oldVersion, int newVersion) {
        this.database = database;
        this.oldVersion = oldVersion;
        this.newVersion = newVersion;
    }

    public void upgrade() {
        switch (oldVersion) {
        }
    }
}
