// Stand-in for the support-chat SDK's ping (not in the tree): times count reachability checks of
// the host (InetAddress.isReachable), on a background thread, and reports the average.
package unnamed;

import java.net.InetAddress;

public class PingUtil {
    public interface PingCallback {
        void onResult(PingResult result);
    }

    public static class PingResult {
        public final String host;
        /** Average time of the checks that answered, in milliseconds; unreachable: Float.MAX_VALUE. */
        public final float avgTime;

        PingResult(String host, float avgTime) {
            this.host = host;
            this.avgTime = avgTime;
        }
    }

    public static void ping(final String host, final int count, final NetworkOptions options, final PingCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long total = 0;
                int answered = 0;
                for (int i = 0; i < count; i++) {
                    try {
                        long start = System.nanoTime();
                        if (InetAddress.getByName(host.split("[:/]")[0]).isReachable(options.timeoutMs)) {
                            total += System.nanoTime() - start;
                            answered++;
                        }
                    } catch (Exception e) {
                        break;
                    }
                }
                callback.onResult(new PingResult(host, answered == 0 ? Float.MAX_VALUE : total / 1e6f / answered));
            }
        }).start();
    }
}
