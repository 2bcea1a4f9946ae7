package unnamed;

import android.view.View;

/**
 * Chat row for a hidden video invitation (virtual_video): its label, as SharedTypeMessageHolder shows it.
 */
public class Type130MessageHolder extends SharedTypeMessageHolder {

    public Type130MessageHolder(View itemView) {
        super(itemView);
    }
}
