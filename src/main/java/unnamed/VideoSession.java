package unnamed;

/**
 * The video session that {@link Settings2} keeps; the settings make one and hand it out.
 */
public class VideoSession {
}
