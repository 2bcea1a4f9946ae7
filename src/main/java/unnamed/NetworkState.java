package unnamed;

/**
 * The network state that {@link Settings2} keeps; the settings make one and hand it out.
 */
public class NetworkState {
}
