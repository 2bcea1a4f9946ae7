/*
 * Draws a blurred drop shadow under a ShadowLayout's children. The constructor reads the styleable
 * attributes, pads the layout so the shadow fits, and turns on drawing with a hardware layer.
 * Setters mark the cache dirty and invalidate the layout. On the next drawUnder with nonzero
 * bounds from onLayout, the children are rendered offscreen, their alpha mask is drawn blurred,
 * tinted, optionally scaled and offset into cacheBitmap, and that cache is painted before the
 * children. onDetachedFromWindow frees the cache.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.View;

import com.poly.live.R;
import com.ytjojo.shadowlayout.ShadowLayout;

public class ShadowHelper implements CanvasDecorator {
    ShadowLayout layout;
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG) {
        {
            setDither(true);
            setFilterBitmap(true);
        }
    };

    private final Canvas shadowCanvas = new Canvas();
    private final Rect bounds = new Rect();
    private float blurRadius;
    private float offsetX;
    private float offsetY;
    private float angle;
    private float distance;
    private float zoom;

    private int shadowColor;
    private int shadowAlpha;
    /**
     * Starts true so the first draw with real bounds builds the cache.
     */
    private boolean dirty = true;
    private Bitmap cacheBitmap;
    private boolean shadowed;
    private boolean centered = true;

    public ShadowHelper(ShadowLayout layout, TypedArray a) {
        this.layout = layout;
        layout.setWillNotDraw(false);
        layout.setLayerType(View.LAYER_TYPE_HARDWARE, this.shadowPaint);
        setShadowed(a.getBoolean(R.styleable.ShadowLayout_sl_shadowed, true));
        setShadowRadius(a.getDimension(R.styleable.ShadowLayout_sl_shadow_radius, 30));
        // Integer.MAX_VALUE marks an absent attribute, and it is treated as 0 wherever the offsets
        // are used.
        offsetX = a.getDimensionPixelSize(R.styleable.ShadowLayout_sl_shadow_offsetdx, Integer.MAX_VALUE);
        offsetY = a.getDimensionPixelSize(R.styleable.ShadowLayout_sl_shadow_offsetdy, Integer.MAX_VALUE);
        distance = a.getDimension(R.styleable.ShadowLayout_sl_shadow_distance, 0);
        // Runs after the offsets are read, so a positive distance replaces them with offsets
        // computed from the angle.
        setShadowAngle(a.getInteger(R.styleable.ShadowLayout_sl_shadow_angle, 45));
        setMaxHeight(a.getColor(R.styleable.ShadowLayout_sl_shadow_color, 0xff444444));
        zoom = a.getDimensionPixelSize(R.styleable.ShadowLayout_sl_shadow_zoomdy, 0);
        // For example, radius 30 with no offsets gives 30 px of padding on every side, and radius
        // 30 with offsetY 12 gives 42.
        int p = (int) (blurRadius + Math.max(offsetX == Integer.MAX_VALUE ? 0 : offsetX,
                offsetY == Integer.MAX_VALUE ? 0 : offsetY));
        layout.setPadding(p, p, p, p);
    }


    private void updateOffset() {
        if (distance > 0) {
            // Converts from polar form with y pointing down, so distance 10 at 45 degrees gives
            // about 7.07 on each axis and 90 degrees points straight down.
            offsetX = (float) (distance * Math.cos((angle / 180f) * Math.PI));
            offsetY = (float) (distance * Math.sin((angle / 180f) * Math.PI));
        }
        dirty = true;
        layout.postInvalidate();
    }

    /**
     * Get the color of shadow.
     */
    private int buildShadowColor(boolean childShadowed) {
        // Uses the color's own alpha when building the shadow, and full alpha when the cache is
        // drawn, so the cached alpha is not reduced a second time.
        return Color.argb(childShadowed ? 0xff : this.shadowAlpha,
                Color.red(this.shadowColor),
                Color.green(this.shadowColor),
                Color.blue(this.shadowColor));
    }

    @Override
    public void onAttachedToWindow() {

    }

    @Override
    public void onDetachedFromWindow() {
        if (this.cacheBitmap != null) {
            this.cacheBitmap.recycle();
            this.cacheBitmap = null;
        }

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The origin is always 0,0, because the cache covers the layout in its own coordinates.
        this.bounds.set(0, 0, this.layout.getMeasuredWidth(), this.layout.getMeasuredHeight());
    }


    /**
     * Set the radius in pixels of the blur by given value.
     *
     * @param shadowRadius radius of shadow blur
     */
    public void setShadowRadius(float shadowRadius) {
        // Clamped to at least 0.1 because BlurMaskFilter needs a positive radius; for example, 0
        // becomes 0.1. In edit mode only the value is stored.
        this.blurRadius = Math.max(0.1f, shadowRadius);
        if (this.layout.isInEditMode()) {
            return;
        }
        this.shadowPaint.setMaskFilter(
                new BlurMaskFilter(this.blurRadius, BlurMaskFilter.Blur.NORMAL));
        reset();
    }

    public void setShadowed(boolean use) {
        shadowed = use;
        // Invalidates only while a layout is pending and the view has a parent.
        if (layout.isLayoutRequested() && layout.getParent() != null) {
            layout.postInvalidate();
        }
    }

    public Bitmap scaleBitmap(Bitmap bitmap, float n) {
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        // Scales both axes by (bh + n) / bh, so a 100 px high bitmap with n = 20 grows 1.2 times;
        // a sum at or below 1 is clamped to 1.
        float h = n + bh;
        if (h <= 1)
            h = 1;
        float scaleh = h / bh;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleh, scaleh);
        return Bitmap.createBitmap(bitmap, 0, 0, bw, bh, matrix, true);
    }

    @Override
    public void reset() {
        dirty = true;
        layout.postInvalidate();
    }

    @Override
    public boolean drawChild(Canvas canvas, View child) {
        return false;
    }

    @Override
    public void drawOver(Canvas canvas) {

    }

    @Override
    public void drawUnder(Canvas canvas) {
        if (this.shadowed) {
            if (this.dirty) {
                if (this.bounds.width() != 0 && this.bounds.height() != 0) {
                    this.cacheBitmap = Bitmap.createBitmap(this.bounds.width(), this.bounds.height(),
                            Bitmap.Config.ARGB_8888);
                    this.shadowCanvas.setBitmap(this.cacheBitmap);
                    // Cleared here so later frames reuse the cache until a setter or reset marks
                    // it dirty again.
                    this.dirty = false;
                    layout.drawChildren(shadowCanvas);
                    // Only the children's alpha is kept; the canvas is then cleared, so the cache
                    // holds just the shadow.
                    Bitmap alphaBitmap = this.cacheBitmap.extractAlpha();
                    this.shadowCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    this.shadowPaint.setColor(buildShadowColor(false));
                    if (zoom != 0f && zoom != Integer.MAX_VALUE) {
                        alphaBitmap = scaleBitmap(alphaBitmap, zoom);
                    }
                    // Integer division centers the mask; for example, a 240 px mask on a 200 px
                    // canvas starts at x = -20 before the offset is added.
                    if (centered) {
                        int aw = alphaBitmap.getWidth();
                        int ah = alphaBitmap.getHeight();
                        float x = (shadowCanvas.getWidth() - aw) / 2 + (offsetX == Integer.MAX_VALUE ? 0 : offsetX);
                        float y = (shadowCanvas.getHeight() - ah) / 2 + (offsetY == Integer.MAX_VALUE ? 0 : offsetY);
                        this.shadowCanvas.drawBitmap(alphaBitmap, x, y, this.shadowPaint);
                    } else {
                        this.shadowCanvas.drawBitmap(alphaBitmap, offsetX == Integer.MAX_VALUE ? 0 : offsetX, offsetY == Integer.MAX_VALUE ? 0 : offsetY, this.shadowPaint);
                    }
                    alphaBitmap.recycle();
                } else {
                    // With zero size a 1x1 placeholder is used and dirty stays true, so the real
                    // cache is built once layout gives bounds.
                    this.cacheBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
                }

            }

            this.shadowPaint.setColor(buildShadowColor(true));
            if (this.shadowCanvas != null && this.cacheBitmap != null && !this.cacheBitmap.isRecycled()) {
                canvas.drawBitmap(this.cacheBitmap, 0.0F, 0.0F, this.shadowPaint);
            }
        }
        // Children are always drawn, on top of any shadow.
        layout.drawChildren(canvas);
    }

    /**
     * Set the color of shadow.
     */
    @Override
    public void setMaxHeight(int color) {
        shadowColor = color;
        // The alpha is kept separately because buildShadowColor may replace it with full alpha.
        shadowAlpha = Color.alpha(shadowColor);
        reset();
    }

    public void setShadowAngle(float degrees) {
        // Clamped to the range 0 to 360, so 400 becomes 360 and -10 becomes 0.
        this.angle = Math.max(0f, Math.min(degrees, 360));
        updateOffset();
    }
}
