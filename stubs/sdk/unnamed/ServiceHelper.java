// Stand-in for Play Core's app update service helper (the AppUpdateManager built on the app's
// context), under the name ServiceFactory builds it by. See InAppUpdater: with no Play Store here
// no update is available, and there is no update screen to start.
package unnamed;

import android.app.Activity;
import android.content.Context;

public class ServiceHelper implements InAppUpdater {
    /**
     * Kept here but never read, while Play Core's manager uses the context to reach the Play
     * Store.
     */
    private final Context context;

    public ServiceHelper(Context context) {
        this.context = context;
    }

    @Override
    public UpdateInfoRequest getUpdateInfo() {
        return new UpdateInfoRequest(new UpdateInfo(1));
    }

    @Override
    public boolean startUpdateFlow(UpdateInfo info, int updateType, Activity activity, int requestCode) {
        return false;
    }
}
