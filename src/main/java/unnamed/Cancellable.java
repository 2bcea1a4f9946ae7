/*
 * Interface with two no-argument callbacks, cancel and onComplete, for implementers to define.
 */
package unnamed;

public interface Cancellable {
  void cancel();

  void onComplete();
}
