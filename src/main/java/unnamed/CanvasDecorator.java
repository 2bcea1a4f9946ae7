/*
 * Callbacks a helper receives from a view: window attach and detach, layout bounds, a height
 * limit, a reset, and drawing under, over and per child.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;

public interface CanvasDecorator {
    void onDetachedFromWindow();

    void drawUnder(Canvas canvas);

    boolean drawChild(Canvas canvas, View child);

    void onAttachedToWindow();

    void drawOver(Canvas canvas);

    void setMaxHeight(int maxHeight);

    void onLayout(boolean changed, int left, int top, int right, int bottom);

    void reset();
}
