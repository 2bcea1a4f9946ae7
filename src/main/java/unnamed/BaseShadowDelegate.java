/*
 * Draws a depth shadow around a ShadowLayout's children as its CanvasDecorator. The constructor
 * reads styled attributes once and picks a shape object, a ZDepth level for the shadow and four
 * ZDepth levels whose shadow extents become the layout's padding when it attaches to a window. On
 * each layout pass the children's combined bounds and the shadow colors, offsets and blurs go to
 * the shape. The draw callbacks let the shape paint before and after the children. Later callbacks
 * use shape and zDepth without null checks.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.poly.live.R;
import com.ytjojo.shadowlayout.ShadowLayout;
import com.ytjojo.shadowlayout.ZDepth;

public class BaseShadowDelegate implements CanvasDecorator{
    protected ItemSwipeCallback shape;
    private ShadowLayout layout;
    protected int paddingLeft;
    protected int paddingRight;
    private int shadowColor = 0xff222222;
    protected int paddingBottom;
    protected int paddingTop;
    protected ZDepth zDepth;
    /**
     * When false, drawChild returns false without asking the shape.
     */
    boolean clipCanvas;

    /**
     * Union of all children's frames, rebuilt by onLayout and passed to the shape; it is empty
     * when the layout has no children.
     */
    Rect childBounds = new Rect();
    public BaseShadowDelegate(ShadowLayout layout, TypedArray a) {
        this.layout = layout;
        // Turning off clip-to-padding lets content reach into the padding, which is the area set
        // aside for the shadow.
        layout.setClipToPadding(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.layout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        loadAttributes(a);

    }
    /**
     * Each ZDepth alpha is applied to the base color, and both colors go to the shape with their
     * pixel offsets, blur radii and the children's bounds.
     */
    private void updateShadow() {
        final int keyShadowColor = ColorUtils2.withAlpha(shadowColor, zDepth.mAlphaTopShadow);
        final int bottomShadowColor = ColorUtils2.withAlpha(shadowColor, zDepth.mAlphaBottomShadow);
        shape.onItemSwiped(keyShadowColor, bottomShadowColor, zDepth.mOffsetYTopShadowPx, zDepth.mOffsetYBottomShadowPx, zDepth.mBlurTopShadowPx,
                zDepth.mBlurBottomShadowPx, childBounds);
    }
    /**
     * Maps the level to a ZDepth and initialises its pixel values before they are read; the
     * padding setters below follow the same steps.
     */
    protected void setPaddingRight(int level) {
        ZDepth zDepth = toZDepth(level);
        zDepth.initZDepth(getContext());
        paddingRight = getShadowExtent(zDepth);
    }
    protected void setZDepthLevel(int level) {
        ZDepth zDepth = toZDepth(level);
        setZDepth(zDepth);

    }
    protected void setZDepth(ZDepth zDepth) {
        this.zDepth = zDepth;
        zDepth.initZDepth(getContext());
    }
    protected void createShape(int shapeValue) {
        switch (shapeValue) {
            case 0:
                shape = new ShadowDrawable();
                break;
            case 1:
                shape = new OvalShape();
                break;
            default:
                throw new IllegalArgumentException("unknown shape value.");
        }

    }
    /**
     * Padding attributes hold depth levels, not pixels. A single padding value sets all four
     * sides; otherwise each unset side (-1) falls back to level 5. For example, padding unset and
     * paddingLeft 2 give level 2 on the left and level 5 elsewhere. Any level outside 0 to 6 makes
     * toZDepth throw.
     */
    protected void loadAttributes(TypedArray a) {
        final int shapeValue = a.getInt(R.styleable.ShadowLayout_z_depth_shape, 0);
        final int zDepthLevel = a.getInt(R.styleable.ShadowLayout_z_depth, 1);
        final int animDuration = a.getInt(R.styleable.ShadowLayout_z_depth_animDuration, 150);
        final boolean doAnim = a.getBoolean(R.styleable.ShadowLayout_z_depth_doAnim, true);
        final int allPadding = a.getInt(R.styleable.ShadowLayout_z_depth_padding, -1);
        final int leftPadding = a.getInt(R.styleable.ShadowLayout_z_depth_paddingLeft, -1);
        final int topPadding = a.getInt(R.styleable.ShadowLayout_z_depth_paddingTop, -1);
        final int rightPadding = a.getInt(R.styleable.ShadowLayout_z_depth_paddingRight, -1);
        final int bottomPadding = a.getInt(R.styleable.ShadowLayout_z_depth_paddingBottom, -1);
        clipCanvas = a.getBoolean(R.styleable.ShadowLayout_z_depth_clipcanvas, false);

        shadowColor = a.getColor(R.styleable.ShadowLayout_sl_shadow_color, 0xff222222);
        final int defaultPadding = 5;
        final int leftPaddingValue;
        final int topPaddingValue;
        final int rightPaddingValue;
        final int bottomPaddingValue;
        if (allPadding > -1) {
            leftPaddingValue = allPadding;
            rightPaddingValue = allPadding;
            topPaddingValue = allPadding;
            bottomPaddingValue = allPadding;

        } else {
            leftPaddingValue = leftPadding > -1 ? leftPadding : defaultPadding;
            rightPaddingValue = rightPadding > -1 ? rightPadding : defaultPadding;
            topPaddingValue = topPadding > -1 ? topPadding : defaultPadding;
            bottomPaddingValue = bottomPadding > -1 ? bottomPadding : defaultPadding;

        }
        int radius = a.getDimensionPixelOffset(R.styleable.ShadowLayout_sl_shadow_rectroundradius, 0);
        // The radius cast works only because shape value 0 always creates a ShadowDrawable.
        createShape(shapeValue);
        if (shapeValue == 0) {
            ((ShadowDrawable) shape).setRadius(radius);
        }
        setZDepthLevel(zDepthLevel);
        setPaddingLeft(leftPaddingValue);
        setPaddingTop(topPaddingValue);
        setPaddingRight(rightPaddingValue);
        setPaddingBottom(bottomPaddingValue);
        setAnimDuration(animDuration);
        setDoAnim(doAnim);
    }
    /**
     * The larger of blur plus vertical offset across the two shadows, truncated to int. For
     * example, top 3.5+1.0=4.5 and bottom 2.0+2.0=4.0 give 4.
     */
    protected int getShadowExtent(ZDepth zDepth) {
        return (int) Math.max(zDepth.mBlurTopShadowPx + zDepth.mOffsetYTopShadowPx,
                zDepth.mBlurBottomShadowPx + zDepth.mOffsetYBottomShadowPx);
    }

    /**
     * Empty here; the animation attributes are passed to these hooks so subclasses can override
     * them.
     */
    protected void setAnimDuration(long animDuration) {

    }

    protected void setDoAnim(boolean doAnim) {

    }

    protected void setPaddingTop(int level) {
        ZDepth zDepth = toZDepth(level);
        zDepth.initZDepth(getContext());
        paddingTop = getShadowExtent(zDepth);

    }
    protected void setPaddingLeft(int level) {
        ZDepth zDepth = toZDepth(level);
        zDepth.initZDepth(getContext());
        paddingLeft = getShadowExtent(zDepth);

    }
    public Context getContext() {
        return layout.getContext();
    }
    protected void setPaddingBottom(int level) {
        ZDepth zDepth = toZDepth(level);
        zDepth.initZDepth(getContext());
        paddingBottom = getShadowExtent(zDepth);
    }
    protected int getPaddingRight() {
        return paddingRight;
    }
    protected int getPaddingBottom() {
        return paddingBottom;
    }
    protected int getPaddingLeft() {
        return paddingLeft;
    }
    protected  int getPaddingTop() {
        return paddingTop;
    }
    /**
     * The shadow extents become the layout's own padding, so children are laid out inside the
     * shadow margin.
     */
    @Override
    public void onAttachedToWindow() {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();
        layout.setPadding(left, top, right, bottom);
    }

    @Override
    public void drawOver(Canvas canvas) {
        shape.drawBackground(canvas);
    }
    /**
     * On API 21 and up, the child's outline is invalidated after the shape has handled the child.
     */
    @Override
    public boolean drawChild(Canvas canvas, View child) {
        if (clipCanvas) {
            boolean result = shape.shouldDrawChild(canvas, child);
            if (Build.VERSION.SDK_INT >= 21) {
                child.invalidateOutline();
            }
            return result;
        }
        return false;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Cleared first so a layout with no children passes empty bounds, not an old union.
        childBounds.setEmpty();
        if (layout.getChildCount() > 0) {
            final int count = layout.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = layout.getChildAt(i);
                // The first child sets the rectangle and later ones grow it; children at
                // (0,0,100,50) and (20,40,120,80) give (0,0,120,80).
                if(i == 0){
                    childBounds.set(child.getLeft(),child.getTop(),child.getRight(),child.getBottom());
                }else {
                    childBounds.union(child.getLeft(),child.getTop(),child.getRight(),child.getBottom());
                }
            }

        }
        // Shadow values are pushed before onItemLayout, so the shape sees the current bounds and
        // colors.
        updateShadow();
        shape.onItemLayout(layout,left,top,right,bottom);
    }

    @Override
    public void onDetachedFromWindow() {
    }

    /**
     * Stores the argument as the shadow color, recomputes the shape's shadow values and schedules
     * a redraw.
     */
    @Override
    public void setMaxHeight(int maxHeight) {
        this.shadowColor = maxHeight;
        updateShadow();

        reset();
    }

    @Override
    public void reset() {
        layout.postInvalidate();

    }

    /**
     * The shape's foreground is painted first, then the layout draws its children over it.
     */
    @Override
    public void drawUnder(Canvas canvas) {
        shape.drawForeground(canvas);
        layout.drawChildren(canvas);
    }
    /**
     * Levels 0 to 6 map to the matching ZDepth constants; any other value throws
     * IllegalArgumentException.
     */
    private ZDepth toZDepth(int zDepthLevel) {
        final ZDepth zDepth;
        switch (zDepthLevel) {
            case 0:
                zDepth = ZDepth.Depth0;
                break;
            case 1:
                zDepth = ZDepth.Depth1;
                break;
            case 2:
                zDepth = ZDepth.Depth2;
                break;
            case 3:
                zDepth = ZDepth.Depth3;
                break;
            case 4:
                zDepth = ZDepth.Depth4;
                break;
            case 5:
                zDepth = ZDepth.Depth5;
                break;
            case 6:
                zDepth = ZDepth.Depth6;
                break;
            default:
                throw new IllegalArgumentException("unknown zDepth value.");
        }
        return zDepth;
    }
}
