package unnamed;

/**
 * An observable with an associated key.
 *
 * @param <K> key type
 * @param <T> value type of the observable
 */
public abstract class KeyedObservable<K, T> extends io.reactivex.rxjava3.core.Observable<T> {
    /**
     * Set once in the constructor and package-private, so only same-package code reads it.
     */
    final K key;

    protected KeyedObservable(final K key) {
        this.key = key;
    }
}
