package unnamed;

/**
 * Combines FuseableQueue with u34c2 in a single type.
 */
public interface DisposableItem<T> extends FuseableQueue<T>, io.reactivex.rxjava3.disposables.u34c2 {
}
