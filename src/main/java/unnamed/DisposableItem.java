package unnamed;

/**
 * Combines FuseableQueue with Disposable in a single type.
 */
public interface DisposableItem<T> extends FuseableQueue<T>, io.reactivex.rxjava3.disposables.Disposable {
}
