/*
 * Looks up Long values by string key and accepts LongEntry objects through put.
 */
package unnamed;

public interface LongLookup {
    Long getLong(String str);

    void put(LongEntry longEntry);
}
