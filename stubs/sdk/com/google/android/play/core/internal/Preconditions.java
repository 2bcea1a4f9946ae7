// Stand-in for a Play Core internal that the code names in scrambled form: the check that a
// provider gave an object. Play Core's internals are not served under these names, so the names
// stay as written.
package com.google.android.play.core.internal;

public final class u3508 {
    private u3508() {
    }

    public static <T> T 㑳(T provided) {
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
