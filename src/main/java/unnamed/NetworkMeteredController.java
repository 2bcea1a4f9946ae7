/*
 * WorkManager constraint controller for work that requires a metered network type, fed by the
 * shared network-state tracker. matchesConstraint selects work specs whose required network type
 * is METERED, and isConstraintMet evaluates the tracked NetworkState.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import androidx.work.Logger;
import androidx.work.NetworkType;

public class NetworkMeteredController extends ConstraintController<NetworkState> {
    private static final String logTag =
            Logger.tagWithPrefix("NetworkMeteredCtrlr");

    public NetworkMeteredController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean matchesConstraint(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.METERED;
    }

    @Override
    boolean isConstraintMet(NetworkState state) {
        // Before API 26 metering cannot be checked, so the result depends only on connectivity and
        // is true exactly when the network is not connected.
        if (Build.VERSION.SDK_INT < 26) {
            Logger.get().debug(logTag,
                    "Metered network constraint is not supported before API 26, only checking for"
                            + " connected state.");
            return !state.isConnected();
        } else {
            // On API 26 and later the result is true when the network is disconnected or not
            // metered.
            return !state.isConnected() || !state.isMetered();
        }
    }
}
