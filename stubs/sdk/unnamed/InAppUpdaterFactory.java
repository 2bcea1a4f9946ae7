// Stand-in for Play Core's AppUpdateManagerFactory, under the name AppUpdateHelper calls it by.
package unnamed;

import android.content.Context;

public final class InAppUpdaterFactory {
    private InAppUpdaterFactory() {
    }

    public static InAppUpdater create(Context context) {
        return new ServiceHelper(context);
    }
}
