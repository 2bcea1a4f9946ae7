// Stand-in for a Play Core internal: a provider of one object (get() gives it). Play Core's
// internals are not served, so the stand-in is named for what it does.
package com.google.android.play.core.internal;

public interface Provider<T> {
    T get();
}
