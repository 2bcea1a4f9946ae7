/*
 * Requests permissions through a fragment. It uses the same rationale dialog and the same
 * all-denied result from ActivityPermissionRequester's static helpers, but the request, the
 * rationale check and the denied callback all go through the fragment, so every answer arrives in
 * the fragment's own onRequestPermissionsResult.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * {@link PermissionRequester} for a Fragment from API 23 on, asking through the fragment as
 * {@link ActivityPermissionRequester} asks through an activity.
 */
class FragmentPermissionRequester extends PermissionRequester<Fragment> {

    FragmentPermissionRequester(Fragment host) {
        super(host);
    }

    @Override
    public Context getContext() {
        // Fragment.getContext is null while the fragment is not attached, so requestPermissions
        // must be called only while it is attached, before the dialog builder gets this context.
        return getTarget().getContext();
    }

    @Override
    public void requestPermissions(String rationaleTitle, String rationaleMessage, String positiveButtonMessage,
                                   int requestCode, int deniedRequestCode, String... permissions) {
        ActivityPermissionRequester.showRationale(getContext(), rationaleTitle, rationaleMessage, positiveButtonMessage,
                () -> directRequestPermissions(requestCode, permissions),
                () -> onDenied(deniedRequestCode, permissions));
    }

    @Override
    public void directRequestPermissions(int requestCode, String... permissions) {
        getTarget().requestPermissions(permissions, requestCode);
    }

    @Override
    public boolean shouldShowRationale(String perm) {
        return getTarget().shouldShowRequestPermissionRationale(perm);
    }

    @Override
    public void onDenied(int deniedRequestCode, String... permissions) {
        getTarget().onRequestPermissionsResult(deniedRequestCode, permissions,
                ActivityPermissionRequester.denied(permissions));
    }
}
