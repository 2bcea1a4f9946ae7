package unnamed;

/**
 * Each level takes a tag, a message and varargs; how args combine with the message is left to the
 * implementation.
 */
public interface Logger {

  /**
   * Logs an info level message.
   */
  void info(String tag, String message, Object... args);

  /**
   * Logs a warning level message.
   */
  void warn(String tag, String message, Object... args);

  /**
   * Logs a debug message.
   */
  void debug(String tag, String message, Object... args);

  /**
   * Logs an error message.
   */
  void error(String tag, String message, Object... args);
}
