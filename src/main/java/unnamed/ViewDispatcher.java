package unnamed;

import android.view.View;

/**
 * Hands the touches of the view that owns it on to another view, which handles them itself (the
 * chat input gives the hold-to-record button its touches).
 */
public interface ViewDispatcher {
    void setTouchDispatcher(View view);
}
