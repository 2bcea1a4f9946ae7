// Stand-in for a Play Core internal that the code names in scrambled form: the split install
// helper built from the app's context. There is no Play Store here to install splits from, so
// it only holds the context. Play Core's internals are not served under these names, so the name
// stays as written.
package com.google.android.play.core.splitinstall;

import android.content.Context;

public class u342b {
    private final Context context;

    public u342b(Context context) {
        this.context = context;
    }
}
