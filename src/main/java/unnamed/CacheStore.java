/*
 * Keeps key/blob entries in the SQLite table general_cache through the shared CacheDbHelper. put
 * stamps each entry with the current time and refuses blacklisted keys. get reads the first row
 * for a key and deletes that row when the entry reports itself expired, and remove deletes by key.
 * Each database call runs under the instance's monitor, and a failure is logged and turned into
 * false or null instead of being thrown.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.poly.live.util.IoUtils;

import java.util.ArrayList;
import java.util.List;

public class CacheStore {
  public static List<String> sBlacklist = new ArrayList<>();
  CacheDbHelper mDbHelper = CacheDbHelper.getInstance();
  private String mTableName = "general_cache";

  private ContentValues toContentValues(CacheEntry entry) {
    ContentValues contentValues = new ContentValues();
    contentValues.put("key",entry.getKey());
    contentValues.put("blob",entry.getValue());
    contentValues.put("valid_duration", entry.getValidDuration());
    contentValues.put("create_timestamp", System.currentTimeMillis());
    return contentValues;
  }

  private static boolean isBlacklisted(String key) {
    for (int i = 0; i < sBlacklist.size(); i++) {
      String rule = sBlacklist.get(i);
      // Matching works both ways: with rule "user_", the key "user_42" is blocked because it
      // contains the rule, and the key "user" is blocked because the rule contains it.
      if (key.contains(rule) || rule.contains(key)) {
        return true;
      }
    }
    return false;
  }

  public boolean remove(String key) {
    synchronized (this) {
      try {
        SQLiteDatabase sqLiteDatabase = mDbHelper.getWritableDatabase();
        return sqLiteDatabase.delete(mTableName, "key = ? ", new String[]{key}) > 0;
      } catch (Exception e) {
        e.printStackTrace();
      }
      return false;
    }
  }

  public boolean put(CacheEntry cacheEntry) {
    synchronized (this) {
      try {
        SQLiteDatabase sqLiteDatabase = mDbHelper.getWritableDatabase();
        boolean blacklisted = isBlacklisted(cacheEntry.getKey());
        // Short-circuit: a blacklisted key never reaches insert, and insert returns -1 on failure,
        // so only a real row id gives true.
        return !blacklisted && sqLiteDatabase.insert(mTableName,
            null, this.toContentValues(cacheEntry)) > 0L;
      } catch (Exception e) {
        e.printStackTrace();
      }
      return false;
    }
  }

  synchronized public CacheEntry get(String key) {
    Cursor cursor = null;
    CacheEntry result = null;
    CacheEntry found;
    try {
      SQLiteDatabase sqLiteDatabase = mDbHelper.getWritableDatabase();
      cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + mTableName
          + " WHERE key = ? ", new String[]{key});
      if (cursor.moveToFirst()) {
        result = new CacheEntry(cursor);
      }

      if (result != null && result.isExpired()) {
        // remove takes the same monitor, and Java monitors are reentrant, so this nested call does
        // not block.
        this.remove(key);
      }
      found = result;
    } catch (Exception e) {
      e.printStackTrace();
      found = result;
      return found;
    } finally {
      IoUtils.closeQuietly(cursor);
    }
    return found;
  }
}
