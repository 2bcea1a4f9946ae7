/*
 * Draws two rectangular shadows and clips a child view to a rounded rectangle as an
 * ItemSwipeCallback. onItemSwiped must run before drawForeground, since it computes the shadow
 * rectangles, colours and blur that drawForeground paints. radius is shared by both paths. At zero
 * or below, shouldDrawChild does no clipping and drawForeground draws square corners. Above zero,
 * both use it as the corner radius on the x and y axes. Rectangles, paths and shapes are kept in
 * fields and reused between calls.
 */
package unnamed;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;

public class ShadowDrawable implements ItemSwipeCallback {
    private Rect topRect = new Rect();
    private Rect bottomRect = new Rect();
    private ShapeDrawable topShadow = new ShapeDrawable(new RectShape());
    private ShapeDrawable bottomShadow = new ShapeDrawable(new RectShape());
    public ShadowDrawable() {}
    @Override
    public  boolean shouldDrawChild(Canvas c, View child) {
        // With no positive radius the canvas is left unclipped.
        if (this.radius <=0) {
            return false;
        }
        // Clip the canvas to the child's rounded bounds
        bounds.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
        // The path is reused between calls, so it must be reset; otherwise each call would add
        // another rounded rectangle to the clip.
        clipPath.reset();
        clipPath.addRoundRect(bounds, (float)this.radius, this.radius, Path.Direction.CW);
        // The clip is intersected with any clip already on the canvas, and stays in effect on c
        // after this returns. Both paths return false.
        c.clipPath(clipPath);
        return false;
    }
    Path clipPath = new Path();
    int radius;

    RectF bounds = new RectF();
    @Override
    public  void drawBackground(Canvas c) {}
    @Override
    public  void onItemLayout(View v, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {}
    @Override
    public  void onItemSwiped(int dstTopColor, int dstBottomColor, float dstTopOffset, float dstBottomOffset, float dstTopBlur, float dstBottomBlur, Rect rect) {

        // Each shadow keeps rect's left and right. Its top moves down by the full offset and its
        // bottom by half the offset, so a positive offset shrinks the height. For example, rect
        // top 100 and bottom 200 with dstTopOffset 10 gives topRect 110 to 205. The int casts
        // truncate toward zero.
        topRect.left = rect.left;
        topRect.top = (int) ((float) rect.top + dstTopOffset);
        topRect.right = rect.right;
        topRect.bottom = (int) ((float)rect.bottom + dstTopOffset/2);

        bottomRect.left = rect.left;
        bottomRect.top = (int) ((float) rect.top + dstBottomOffset);
        bottomRect.right = rect.right;
        bottomRect.bottom = (int) ((float)rect.bottom + dstBottomOffset/2);

        topShadow.getPaint().setColor(dstTopColor);
        // BlurMaskFilter needs a positive radius, so zero or a negative blur clears the filter
        // instead of creating one.
        if (0 < dstTopBlur) {
            topShadow.getPaint().setMaskFilter(new BlurMaskFilter(dstTopBlur, BlurMaskFilter.Blur.NORMAL));
        } else {
            topShadow.getPaint().setMaskFilter(null);
        }
        bottomShadow.getPaint().setColor(dstBottomColor);
        if (0 < dstBottomBlur) {
            bottomShadow.getPaint().setMaskFilter(new BlurMaskFilter(dstBottomBlur, BlurMaskFilter.Blur.NORMAL));
        } else {
            bottomShadow.getPaint().setMaskFilter(null);
        }
    }
    @Override
    public  void drawForeground(Canvas c)  {
        // The bottom shadow is drawn first, so where the two rectangles overlap the top shadow
        // paints over it.
        if (this.radius <=0) {
            c.drawRect(this.bottomRect, this.bottomShadow.getPaint());
            c.drawRect(this.topRect, this.topShadow.getPaint());
        }else {
            c.drawRoundRect(new RectF(bottomRect.left, bottomRect.top, bottomRect.right, bottomRect.bottom), (float)this.radius, (float)this.radius, this.bottomShadow.getPaint());
            c.drawRoundRect(new RectF(topRect.left, topRect.top, topRect.right, topRect.bottom), (float)this.radius, (float)this.radius, this.topShadow.getPaint());
        }
    }
    /**
     * Takes effect at the next shouldDrawChild or drawForeground call; zero or a negative value
     * turns off clipping and rounding.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }
}
