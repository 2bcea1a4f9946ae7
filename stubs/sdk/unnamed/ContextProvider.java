// Stand-in for Play Core's internal provider of the app's context, under the name ServiceFactory
// uses.
package unnamed;

import android.content.Context;

public class ContextProvider implements com.google.android.play.core.internal.Provider<Context> {
    private final Context context;

    public ContextProvider(Context context) {
        this.context = context;
    }

    @Override
    public Context get() {
        return context;
    }
}
