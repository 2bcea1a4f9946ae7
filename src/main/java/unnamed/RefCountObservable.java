/*
 * A connectable observable whose refCount view connects to the source when the first observer
 * subscribes and disconnects once the last observer leaves.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.operators.observable.ObservableRefCount;
import io.reactivex.rxjava3.observables.ConnectableObservable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public abstract class RefCountObservable<T> extends ConnectableObservable<T> {

    public Observable<T> refCount() {
        // onAssembly lets any installed RxJava hooks wrap the new operator.
        return RxJavaPlugins.onAssembly(new ObservableRefCount<>(this));
    }

    public abstract void connect(Consumer<? super Disposable> connection);

    public abstract void reset();
}
