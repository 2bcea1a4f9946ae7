// Stand-in for the support-chat SDK's network check policy (not in the tree): which hosts a
// network check may be offered for.
package unnamed;

import java.util.List;

public class NetworkPolicy {
    public static class Rule {
        private final List<String> hosts;

        public Rule(List<String> hosts) {
            this.hosts = hosts;
        }

        public boolean allows(String host) {
            return hosts.contains(host);
        }
    }
}
