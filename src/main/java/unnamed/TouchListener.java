/*
 * A one-method callback that receives a MotionEvent and returns nothing.
 */
package unnamed;

import android.view.MotionEvent;

public interface TouchListener {
    void onTouch(MotionEvent ev);
}
