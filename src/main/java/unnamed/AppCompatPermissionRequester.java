/*
 * Narrows the host type to AppCompatActivity and reuses every step of ActivityPermissionRequester
 * unchanged.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * {@link PermissionRequester} for an AppCompatActivity from API 23 on; it asks as any activity
 * does.
 */
class AppCompatPermissionRequester extends ActivityPermissionRequester {

    AppCompatPermissionRequester(AppCompatActivity host) {
        super(host);
    }
}
