// Stand-in for ShadowLayout's oval shadow shape (not served at a usable version; BaseShadowDelegate
// names it OvalShape): the shadow of a round view, two ovals under the children's bounds, shifted
// and coloured as ShadowDrawable shifts and colours its rectangles. With clipping on, a child is
// clipped to its oval.
package unnamed;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

public class OvalShape implements ItemSwipeCallback {
    private final RectF topOval = new RectF();
    private final RectF bottomOval = new RectF();
    private final Paint topPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();

    @Override
    public void drawBackground(Canvas canvas) {
    }

    @Override
    public void drawForeground(Canvas canvas) {
        canvas.drawOval(bottomOval, bottomPaint);
        canvas.drawOval(topOval, topPaint);
    }

    @Override
    public void onItemLayout(View view, int left, int top, int right, int bottom) {
    }

    @Override
    public void onItemSwiped(int topColor, int bottomColor, float topOffset, float bottomOffset, float topBlur,
                             float bottomBlur, Rect rect) {
        setShadow(topOval, topPaint, rect, topColor, topOffset, topBlur);
        setShadow(bottomOval, bottomPaint, rect, bottomColor, bottomOffset, bottomBlur);
    }

    private static void setShadow(RectF oval, Paint paint, Rect rect, int color, float offset, float blur) {
        oval.set(rect.left, rect.top + offset, rect.right, rect.bottom + offset / 2);
        paint.setColor(color);
        paint.setMaskFilter(blur > 0 ? new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL) : null);
    }

    @Override
    public boolean shouldDrawChild(Canvas canvas, View child) {
        clipPath.reset();
        clipPath.addOval(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), Path.Direction.CW);
        canvas.clipPath(clipPath);
        return false;
    }
}
