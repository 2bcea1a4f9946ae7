// Stand-in for the support-chat SDK's send timeout (not in the tree): a message still on its way
// after 30 seconds shows as failed.
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

public class TimeoutTask extends TimerTask {
    private static final long TIMEOUT_MS = 30000;
    private final Timer timer;
    private final String timeStamp;

    public TimeoutTask(Timer timer, String timeStamp) {
        this.timer = timer;
        this.timeStamp = timeStamp;
        timer.schedule(this, TIMEOUT_MS);
    }

    @Override
    public void run() {
        UploadCallbacks.onUploadFailed(timeStamp);
        timer.cancel();
    }

    @Override
    public boolean cancel() {
        timer.cancel();
        return super.cancel();
    }
}
