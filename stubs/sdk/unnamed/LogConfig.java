package unnamed;

/**
 * Stands in for TUIKit's log configuration, handed to TUIKit through its configs at init.
 */
public class LogConfig {
    public int logLevel;
}
