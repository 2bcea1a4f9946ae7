/*
 * Contract for a swipeable item: it draws the background and foreground, receives layout bounds
 * and swipe geometry, and decides for each child whether it is drawn.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

public interface ItemSwipeCallback {
    void drawBackground(Canvas canvas);

    void drawForeground(Canvas canvas);

    void onItemLayout(View view, int left, int top, int right, int bottom);

    void onItemSwiped(int width, int height, float left, float top, float right, float bottom, Rect rect);

    boolean shouldDrawChild(Canvas canvas, View view);
}
