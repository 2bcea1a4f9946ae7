/*
 * Process-wide SQLite helper, created once from the application context by init and read through
 * getInstance. Its single table keys rows by text and stores each blob with how long it stays
 * valid and when it was written.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database behind CacheStore: one table of keyed blobs with a lifetime. Writing a key again
 * replaces its row.
 */
public final class CacheDbHelper extends SQLiteOpenHelper {
    private static volatile CacheDbHelper sInstance;

    private CacheDbHelper(Context context) {
        super(context, "cache.db", null, 1);
    }

    public static void init(Context context) {
        if (sInstance == null) {
            synchronized (CacheDbHelper.class) {
                if (sInstance == null) {
                    // Uses the application context so the singleton holds no activity. The double
                    // check on a volatile field creates a single instance even when calls to init
                    // race.
                    sInstance = new CacheDbHelper(context.getApplicationContext());
                }
            }
        }
    }

    /**
     * init must have been called first, as PolyApplication does at start.
     */
    public static CacheDbHelper getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE general_cache (key TEXT PRIMARY KEY ON CONFLICT REPLACE, blob BLOB,"
                + " valid_duration INTEGER, create_timestamp INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
