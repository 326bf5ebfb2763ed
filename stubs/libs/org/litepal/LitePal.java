// Stand-in for the LitePal library (org.litepal.LitePal), written from this app's calls.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens the database "litepal.db" in the app's database folder; DataSupport works on it.
 */
public final class LitePal {

    private static SQLiteDatabase database;

    private LitePal() {
    }

    public static void initialize(Context context) {
        if (database != null) {
            database.close();
        }
        database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
    }

    public static SQLiteDatabase getDatabase() {
        return database;
    }
}
