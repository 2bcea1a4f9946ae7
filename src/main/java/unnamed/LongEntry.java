/*
 * Holds a key and a boxed Long value, fixed at construction; either may be null.
 */
package unnamed;

/**
 * One entry of a {@link LongLookup}: a key and its Long value.
 */
public class LongEntry {
    public final String key;
    public final Long value;

    public LongEntry(String key, Long value) {
        this.key = key;
        this.value = value;
    }
}
