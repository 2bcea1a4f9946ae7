// Stand-in for a Play Core internal that the code names in scrambled form: a provider of one
// object (a() gives it). Play Core's internals are not served under these names, so the name
// stays as written.
package com.google.android.play.core.internal;

public interface u34e5<T> {
    T a();
}
