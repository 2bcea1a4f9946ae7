// Stand-in for Play Core's in-app update (AppUpdateManager, AppUpdateInfo and the Task of its
// answer), under the names AppUpdateHelper calls them by. Updates come from the Play Store, which
// this machine lacks, so no update is ever available (updateAvailability 1) and no update flow
// starts.
package unnamed;

import android.app.Activity;
import android.content.IntentSender;

public interface InAppUpdater {
    /** Asks for the update state; the listeners hear it on the main thread. */
    UpdateInfoRequest getUpdateInfo();

    /** Starts the update screen for info; false when the update is not available. */
    boolean startUpdateFlow(UpdateInfo info, int updateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException;

    final class UpdateInfo {
        private final int availability;

        UpdateInfo(int availability) {
            this.availability = availability;
        }

        /** 0 unknown, 1 not available, 2 available, 3 an update already in progress. */
        public int updateAvailability() {
            return availability;
        }
    }

    interface Listener {
        void onUpdateInfo(UpdateInfo info);
    }

    final class UpdateInfoRequest {
        private final UpdateInfo info;

        UpdateInfoRequest(UpdateInfo info) {
            this.info = info;
        }

        public UpdateInfoRequest addListener(Listener listener) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> listener.onUpdateInfo(info));
            return this;
        }
    }
}
