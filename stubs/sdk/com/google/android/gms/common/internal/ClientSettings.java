// Stand-in for Play services' com.google.android.gms.common.internal.ClientSettings: the settings
// of an API client connection. Play services is not served, so the stand-in keeps the real name.
package com.google.android.gms.common.internal;

/**
 * Holds nothing here, unlike Play services' ClientSettings, which carries the connection's account
 * and scopes.
 */
public class ClientSettings {
}
