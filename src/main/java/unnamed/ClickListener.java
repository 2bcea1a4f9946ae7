/*
 * Single-method, no-argument callback, usable as a lambda for click handling.
 */
package unnamed;

public interface ClickListener {
    public void onClick();
}
