// Stand-in for the support-chat SDK's network check options (not in the tree): the time to wait
// for a host.
package unnamed;

public class NetworkOptions {
    public int timeoutMs = 3000;
}
