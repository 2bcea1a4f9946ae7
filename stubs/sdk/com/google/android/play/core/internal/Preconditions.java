// Stand-in for a Play Core internal: the check that a provider gave an object. Play Core's
// internals are not served, so the stand-in is named for what it does.
package com.google.android.play.core.internal;

public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNullFromProvides(T provided) {
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
