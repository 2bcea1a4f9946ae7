package unnamed;

/**
 * The user store that {@link Settings2} keeps; the settings make one and hand it out.
 */
public class UserStore {
}
