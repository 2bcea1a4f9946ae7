// Stand-in for Play Core's install service (the Play Store's update and install service that
// Play Core binds to), under the name ServiceFactory uses. There is no Play Store here, so the
// service is never bound and holds only the app's context.
package unnamed;

import android.content.Context;

public class InstallService {
    private final Context context;

    public InstallService(Context context) {
        this.context = context;
    }
}
