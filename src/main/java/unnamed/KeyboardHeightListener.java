/*
 * Estimates soft keyboard height as the gap between the root view's height and the bottom of the
 * window's visible frame. The value is re-measured on every global layout, and the listener is
 * told only when it changes.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardListener {
        void onKeyboardChanged(boolean isOpen, int height);
    }

    public KeyboardListener listener;
    public int keyboardHeight;
    public View rootView;

    public KeyboardHeightListener(View rootView) {
        if (rootView == null) return;
        this.rootView = rootView;
        if (rootView != null) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        if (rootView == null) return;
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        // For example, a 2000 px root whose visible frame ends at 1200 gives 800, reported as
        // open; a frame back at 2000 gives 0, reported as closed.
        int height = rootView.getHeight() - rect.bottom;
        if (height != keyboardHeight) {
            keyboardHeight = height;
            if (this.listener != null) {
                this.listener.onKeyboardChanged(height > 0, height);
            }
        }
    }

}
