// Stand-in for the support-chat SDK's traceroute (not in the tree): the route itself needs raw
// sockets, which an app does not have; this checks on a background thread whether the host answers,
// and reports the host when it does.
package unnamed;

import java.net.InetAddress;

public class TraceRouteUtil {
    public interface TraceCallback {
        void onResult(TraceResult result);
    }

    public static class TraceResult {
        private final String host;

        TraceResult(String host) {
            this.host = host;
        }

        public String getHost() {
            return host;
        }
    }

    public static void trace(final String host, final NetworkOptions options, final TraceCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (InetAddress.getByName(host.split("[:/]")[0]).isReachable(options.timeoutMs)) {
                        callback.onResult(new TraceResult(host));
                    }
                } catch (Exception e) {
                    // an unknown host gives no result
                }
            }
        }).start();
    }
}
