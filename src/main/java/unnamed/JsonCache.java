/*
 * Stores and reads values as JSON text in a key-value cache, using fastjson to convert both ways.
 * Every call creates a new CacheStore, so this class keeps no state of its own.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class JsonCache {
    /**
     * The TypeReference form keeps generic type arguments such as list element types. A missing
     * key, or any error while reading or parsing, returns null.
     */
    public static <T> T fromJsonRef(String key, TypeReference<T> clazz) {
        try {
            CacheEntry cacheEntry = new CacheStore().get(key);
            return cacheEntry != null ? JSON.parseObject(cacheEntry.getValueString(), clazz) : null;
        } catch (Exception ignore) {
            return null;
        }
    }

    /**
     * Returns the store's result, or false when serialising or storing throws.
     */
    public static boolean saveJsonWithExpiry(String key, Object value, long validDuration) {
        try {
            String json = JSON.toJSONString(value);
            CacheEntry cacheEntry = new CacheEntry(key, json);
            return new CacheStore().put(cacheEntry);
        } catch (Exception ignore) {

        }
        return false;
    }

    /**
     * Same as fromJsonRef but for a plain class; a missing entry or any exception gives null.
     */
    public static <T> T fromJson(String key, Class<T> clazz) {
        try {
            CacheEntry cacheEntry = new CacheStore().get(key);
            return cacheEntry != null ? JSON.parseObject(cacheEntry.getValueString(), clazz) : null;
        } catch (Exception ignore) {
            return null;
        }
    }

    public static boolean remove(String key) {
        CacheStore store = new CacheStore();
        // Unlike the other methods, this call does not catch errors from the store.
        return store.remove(key);
    }

    public static boolean saveJson(String key, Object value) {
        return saveJsonWithExpiry(key, value, -1);
    }
}
