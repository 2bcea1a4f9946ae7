// Stand-in for a Play services internal that the code names in scrambled form: the settings of
// an API client connection (ClientSettings). GMS internals are not served, so the name stays as
// written.
package com.google.android.gms.common.internal;

public class u351a {
}
