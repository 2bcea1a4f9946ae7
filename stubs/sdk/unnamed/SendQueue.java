// Stand-in for the support-chat SDK's outgoing queue (not in the tree): runs its requests one at a
// time on a background thread, in order.
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SendQueue {
    private static final SendQueue INSTANCE = new SendQueue();

    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(), runnable -> {
                Thread thread = new Thread(runnable, "support-send");
                thread.setDaemon(true);
                return thread;
            });

    public static SendQueue getInstance() {
        return INSTANCE;
    }

    public void enqueue(final BaseRequest request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                request.execute();
            }
        });
    }

    public void add(BaseRequest request) {
        enqueue(request);
    }

    /** Drops the requests that have not started. */
    public void clear() {
        executor.getQueue().clear();
    }
}
