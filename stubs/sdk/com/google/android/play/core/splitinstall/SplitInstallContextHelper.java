// Stand-in for a Play Core internal: the split install helper built from the app's context. There
// is no Play Store here to install splits from, so it only holds the context. Play Core's
// internals are not served, so the stand-in is named for what it does.
package com.google.android.play.core.splitinstall;

import android.content.Context;

public class SplitInstallContextHelper {
    private final Context context;

    public SplitInstallContextHelper(Context context) {
        this.context = context;
    }
}
