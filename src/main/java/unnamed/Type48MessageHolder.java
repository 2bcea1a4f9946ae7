package unnamed;

import android.view.View;

/**
 * Chat row for a sound element: its label, as SharedTypeMessageHolder shows it.
 */
public class Type48MessageHolder extends SharedTypeMessageHolder {

    public Type48MessageHolder(View itemView) {
        super(itemView);
    }
}
