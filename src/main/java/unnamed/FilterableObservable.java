/*
 * RxJava 3 FlowableSubscriber that also declares a boolean test for values of type T.
 */
package unnamed;

import io.reactivex.rxjava3.core.FlowableSubscriber;

public interface FilterableObservable<T> extends FlowableSubscriber<T> {
    boolean test(T value);
}
