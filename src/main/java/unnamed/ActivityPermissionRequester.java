/*
 * Asks an activity's user for permissions in one of two ways. requestPermissions shows a rationale
 * dialog first: its positive button goes on to the system request under requestCode, while
 * cancelling it answers through onDenied under deniedRequestCode without asking the system.
 * directRequestPermissions skips the dialog. The static helpers showRationale and denied are
 * shared with FragmentPermissionRequester, so both hosts show the same dialog and report the same
 * all-denied result.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.Arrays;

/**
 * {@link PermissionRequester} for an Activity from API 23 on. The rationale is a dialog whose
 * button asks the system under requestCode; cancelling it reports the permissions denied. Denied
 * permissions reach the activity's onRequestPermissionsResult, as the system's answer does.
 */
class ActivityPermissionRequester extends PermissionRequester<Activity> {

    ActivityPermissionRequester(Activity host) {
        super(host);
    }

    @Override
    public Context getContext() {
        return getTarget();
    }

    @Override
    public void requestPermissions(String rationaleTitle, String rationaleMessage, String positiveButtonMessage,
                                   int requestCode, int deniedRequestCode, String... permissions) {
        // Both callbacks capture the same permissions array, so the denied answer names exactly
        // what the dialog asked for. The dialog has no negative button, so cancelling it, for
        // example with back, is the only way to decline.
        showRationale(getContext(), rationaleTitle, rationaleMessage, positiveButtonMessage,
                () -> directRequestPermissions(requestCode, permissions),
                () -> onDenied(deniedRequestCode, permissions));
    }

    @Override
    public void directRequestPermissions(int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(getTarget(), permissions, requestCode);
    }

    @Override
    public boolean shouldShowRationale(String perm) {
        return ActivityCompat.shouldShowRequestPermissionRationale(getTarget(), perm);
    }

    @Override
    public void onDenied(int deniedRequestCode, String... permissions) {
        // Runs on the calling thread, straight into the activity's own callback, with no system
        // request made.
        getTarget().onRequestPermissionsResult(deniedRequestCode, permissions, denied(permissions));
    }

    static void showRationale(Context context, String title, String message, String positiveButton,
                              Runnable onAccept, Runnable onCancel) {
        // Dismissing through the positive button does not fire the cancel listener, so at most one
        // of onAccept and onCancel runs for a dialog; a dismiss by other means runs neither.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButton, (dialog, which) -> onAccept.run())
                .setOnCancelListener(dialog -> onCancel.run())
                .show();
    }

    static int[] denied(String... permissions) {
        // Same length as permissions, so results[i] answers permissions[i]; an empty permissions
        // array gives an empty result.
        int[] results = new int[permissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        return results;
    }
}
