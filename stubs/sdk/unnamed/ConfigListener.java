package unnamed;

/**
 * Stands in for TUIKit's configuration listener; the app sets a plain instance in TUIKit's
 * configs and overrides nothing.
 */
public class ConfigListener {
}
