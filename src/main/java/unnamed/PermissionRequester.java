/*
 * Requests Android runtime permissions through a host object, a Fragment or an Activity, chosen by
 * the static factories. Below API level M the factories return LegacyPermissionHost. From M on, a
 * Fragment gets FragmentPermissionRequester, while an Activity gets AppCompatPermissionRequester
 * if it is an AppCompatActivity and ActivityPermissionRequester otherwise. request is the entry
 * point: if any permission needs a rationale it takes the rationale path, otherwise it asks the
 * system directly. Subclasses supply the context, both request paths, the rationale check and the
 * denial handling.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.List;

public abstract class PermissionRequester<T> {

    /**
     * The result is typed to Fragment for both choices, so callers need not know which subclass
     * they got.
     */
    public static PermissionRequester<Fragment> forFragment(Fragment f) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
           ? new LegacyPermissionHost<>(f) : new FragmentPermissionRequester(f);
    }

    /**
     * Stops at the first permission needing a rationale. An empty array yields false, which sends
     * request down the direct path.
     */
    private boolean anyShouldShowRationale(String... permissions) {
        for (String perm : permissions) {
            if (shouldShowRationale(perm)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns a wildcard type because the Activity subclasses differ; the AppCompatActivity cast
     * is guarded by the instanceof test.
     */
    public static PermissionRequester<? extends Activity> forActivity(Activity a) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new LegacyPermissionHost<>(a);
        } else {
            return (a instanceof AppCompatActivity) ? new AppCompatPermissionRequester((AppCompatActivity) a) : new ActivityPermissionRequester(a);
        }
    }

    /**
     * Returns true as soon as one listed permission counts as permanently denied. An empty list
     * returns false.
     */
    public boolean anyPermanentlyDenied(List<String> denied) {
        for (String perm : denied) {
            if (isPermanentlyDenied(perm)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Set once by the constructor and never replaced; subclasses reach the host through getTarget.
     */
    private T target;
    public T getTarget() {
        return target;
    }

    public PermissionRequester(T target) {
        this.target = target;
    }

    // Requests with a rationale if any permission needs one, otherwise asks the system directly.
    public void request(String rationaleTitle, String rationaleMessage, String positiveButtonMessage,
                        int requestCode, int deniedRequestCode, String... permissions) {
        // If no permission needs a rationale, deniedRequestCode and the three rationale strings are
        // not used.
        boolean show = anyShouldShowRationale(permissions);
        // For example, with camera and microphone requested and only the microphone needing a
        // rationale, both permissions go through the rationale path under the same request codes.
        if (show) {
            this.requestPermissions(rationaleTitle, rationaleMessage,  positiveButtonMessage,  requestCode, deniedRequestCode, permissions);
        } else {
            this.directRequestPermissions(requestCode, permissions);
        }
    }

    public abstract Context getContext();

    /**
     * Takes the rationale texts and the code to use if the user declines, together with the
     * request code for the permissions themselves.
     */
    public abstract void requestPermissions(String rationaleTitle, String rationaleMessage, String positiveButtonMessage, int requestCode,
                                            int deniedRequestCode, String... permissions);

    /** Asks the system for the permissions, with no rationale, under requestCode. */
    public abstract void directRequestPermissions(int requestCode, String... permissions);

    /**
     * Decides the branch in request and is also the basis of isPermanentlyDenied.
     */
    public abstract boolean shouldShowRationale(String perm);

    /**
     * Handles the permissions reported as denied, tagged with the deniedRequestCode that was
     * passed to request.
     */
    public abstract void onDenied(int deniedRequestCode, String... permissions);

    /**
     * Treats any permission for which shouldShowRationale returns false as permanently denied. The
     * result is only as accurate as the subclass's rationale check.
     */
    public boolean isPermanentlyDenied(String perm) {
        return !this.shouldShowRationale(perm);
    }
}
