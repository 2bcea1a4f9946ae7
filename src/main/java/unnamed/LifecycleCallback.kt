/*
 * Declares two callbacks with no arguments, onStart and onStop3.
 */
package unnamed

public interface LifecycleCallback {
    fun onStart()
    fun onStop3()
}
