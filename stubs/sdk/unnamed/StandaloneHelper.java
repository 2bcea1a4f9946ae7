// Stand-in for Play Core's standalone helper (used when the Play Store's service is not there),
// under the name ServiceFactory builds it by. It holds the app's context.
package unnamed;

import android.content.Context;

public class StandaloneHelper {
    private final Context context;

    public StandaloneHelper(Context context) {
        this.context = context;
    }
}
