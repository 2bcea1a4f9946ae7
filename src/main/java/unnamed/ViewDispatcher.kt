package unnamed

import android.view.View

/**
 * Takes the view whose touches drive a recording (RecorderView.setTouchDispatcher hands it the
 * record button).
 */
interface ViewDispatcher {
    fun setTouchDispatcher(view: View)
}
