/*
 * Callback contract with a single no-argument method invoked when an event fires.
 */
package unnamed;

public interface ChatEventListener {

    void onEvent();
}
