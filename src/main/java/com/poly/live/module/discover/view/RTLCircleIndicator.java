/*
 * Draws the row of circular page dots for a banner and mirrors the selected position when
 * ViewUtils.isImmersiveSupported returns true. onMeasure derives both radii and the shared
 * vertical centre from the config widths and sets the view size, and onDraw then reads those
 * fields to place the circles from left to right. With fewer than two indicators, neither method
 * does anything beyond its super call, so a single page shows no dots.
 */
package com.poly.live.module.discover.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.poly.live.app.AppContext;
import com.poly.live.util.ViewUtils;
import com.youth.banner.indicator.BaseIndicator;

public class RTLCircleIndicator extends BaseIndicator {
    /**
     * Seeded from the config when the view is built, then recomputed on every measure pass so
     * width changes made after construction take effect.
     */
    private int normalRadius = config.getNormalWidth() / 2;
    private int selectedRadius = config.getSelectedWidth() / 2;
    private int centerY;

    public RTLCircleIndicator(Context context) {
        this(context, null);
    }

    public RTLCircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RTLCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int getCurrentPosition() {
        int currentPosition = config.getCurrentPosition();
        if (ViewUtils.isImmersiveSupported(AppContext.getContext())) {
            // Mirrored index: with 5 indicators and position 0, this returns 5 - 0 - 1 = 4, so the
            // rightmost dot is highlighted.
            return config.getIndicatorSize() - currentPosition - 1;
        } else {
            return currentPosition;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }

        float childLeft = 0;

        for (int i = 0; i < count; i++) {
            mPaint.setColor(getCurrentPosition() == i ? config.getSelectedColor() : config.getNormalColor());
            int width = getCurrentPosition() == i ? config.getSelectedWidth() : config.getNormalWidth();
            float radius = getCurrentPosition() == i ?
                    selectedRadius : normalRadius;

            // Circles are placed by their left edge, so the centre x is childLeft plus the radius
            // of the circle being drawn.
            canvas.drawCircle(childLeft + radius, centerY, radius, mPaint);
            // Each slot advances by its own diameter plus the gap. For example, with normal 10,
            // selected 20 and space 5, a selected first dot moves the next left edge to 25.
            childLeft += width + config.getIndicatorSpace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }
        normalRadius = config.getNormalWidth() / 2;
        selectedRadius = config.getSelectedWidth() / 2;
        // Using the larger radius as the centre keeps both dot sizes vertically centred in a view
        // whose height is the larger width.
        centerY = Math.max(selectedRadius, normalRadius);

        // One selected width plus (count - 1) normal widths and gaps; for 3 dots with selected 20,
        // normal 10 and space 5, this gives 20 + 20 + 10 = 50.
        int mWidth = (config.getSelectedWidth() + (count - 1) * config.getNormalWidth() +
                (count - 1) * config.getIndicatorSpace());
        int mHeight = Math.max(config.getNormalWidth(), config.getSelectedWidth());
        setMeasuredDimension(mWidth, mHeight);
    }
}
