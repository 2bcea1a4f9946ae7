package unnamed;

import android.view.View;

/**
 * Chat row for a call's status (video_call_status), a tip of the call: its label, as SharedTypeMessageHolder shows it.
 */
public class Type134MessageHolder extends SharedTypeMessageHolder {

    public Type134MessageHolder(View itemView) {
        super(itemView);
    }
}
