/*
 * Permission requester for hosts below API 23, where the host is either an Activity or a Fragment.
 * Direct requests go to the host's own request call. Rationale requests and denials throw
 * IllegalStateException. getContext resolves the host, and no rationale is ever shown.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

/**
 * {@link PermissionRequester} for pre-M permissions.
 *
 * @param <T> {@link Activity} or {@link Fragment} host.
 */
class LegacyPermissionHost<T> extends PermissionRequester<T> {

    public LegacyPermissionHost(T host) {
        super(host);
    }

    @Override
    public void requestPermissions(String rationale,
                                   String positiveButton,
                                   String negativeButton,
                                   int theme,
                                   int requestCode,
                                   String... perms) {
        // Rationale dialogs have no place on this path, so reaching here throws.
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }

    @Override
    public void onDenied(int requestCode, String... deniedPermissions) {
        // Denial handling is not expected on this path either, so it throws the same way.
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }

    @Override
    public void directRequestPermissions(int requestCode, String... permissions) {
        // Below API 23 the compat calls answer at once from the manifest's grants.
        if (getTarget() instanceof Fragment) {
            ((Fragment) getTarget()).requestPermissions(permissions, requestCode);
        } else {
            ActivityCompat.requestPermissions((Activity) getTarget(), permissions, requestCode);
        }
    }

    @Override
    public Context getContext() {
        // The Activity check runs first. A Fragment host returns its own context, which is null
        // while it is not attached. Any other host type throws.
        if (getTarget() instanceof Activity) {
            return (Context) getTarget();
        } else if (getTarget() instanceof Fragment) {
            Fragment fragment = (Fragment) getTarget();
            return fragment.getContext();
        } else {
            throw new IllegalStateException("Unknown host: " + getTarget());
        }
    }

    @Override
    public boolean shouldShowRationale(String perm) {
        // Always false, so no rationale is ever offered on this path.
        return false;
    }
}
