/*
 * Draws a blurred shadow for a ShadowLayout beneath a curved edge. onLayout builds a rectangle
 * path around the bounds and an inner path. The inner path runs down the left edge, follows a
 * cubic curve to the right edge and returns along the top. drawChild clips children to that inner
 * region, and drawOver fills the offset inner path with the blurred paint. Because drawOver clips
 * to the area outside the curve, only the blur spilling past the edge shows. The TypedArray
 * supplies the color, blur, offsets, control points and edge heights, the last two as fractions of
 * the size.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.view.View;

import com.poly.live.R;
import com.ytjojo.shadowlayout.ShadowLayout;

public class ShadowHelper2 implements CanvasDecorator {
    private float mOffsetY;
    private float mOffsetX;
    Path mInnerPath;
    Path mOuterPath;
    Path mOffsetPath;
    ShadowLayout mLayout;
    float mBlurRadius;
    private Point mControlPoint1,mControlPoint2;
     Rect mBounds;
    private int mStartLeftY,mEndRightY;
    private float mStartLeftRate;
    private float mEndRightRate;
    Paint mPaint;
    private float mPathX1;
    private float mPathY1;
    private float mPathX2;
    private float mPathY2;
    private boolean mSkipPath;
    private int mShadowColor = Color.BLACK;

    public ShadowHelper2(ShadowLayout shadowLayout, TypedArray a) {
        mLayout = shadowLayout;
        mBounds = new Rect();

        // Lets the layout's own draw pass run, and lets drawing reach outside its padding.
        mLayout.setWillNotDraw(false);
        mLayout.setClipToPadding(false);
        if(Build.VERSION.SDK_INT>=11){
            // BlurMaskFilter is not applied under hardware acceleration, so the layout switches to
            // a software layer.
            mLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        mOuterPath=new Path();
        mInnerPath=new Path();
        mOffsetPath=new Path();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.FILL);
        // Must come after mPaint is built, since both setters write to it. setBlurRadius also
        // posts an invalidate through reset.
        setMaxHeight(a.getColor(R.styleable.ShadowLayout_sl_shadow_color, Color.BLACK));
        setBlurRadius(a.getDimension(R.styleable.ShadowLayout_sl_shadow_radius, 25));
        // The offsets are read as whole pixels, while the radius keeps a fractional dimension that
        // defaults to 25 px.
        mOffsetX = a.getDimensionPixelSize(R.styleable.ShadowLayout_sl_shadow_offsetdx, 0);
        mOffsetY = a.getDimensionPixelSize(R.styleable.ShadowLayout_sl_shadow_offsetdy, 0);

        // These are fractions of width and height. By default the control points sit at the
        // bottom-left and bottom-right corners, and both ends of the curve at 0.6 of the height.
        mPathX1 = a.getFloat(R.styleable.ShadowLayout_shadow_path_coordinatex1, 0.0f);
        mPathY1 = a.getFloat(R.styleable.ShadowLayout_shadow_path_coordinatey1, 1.0f);
        mPathX2 = a.getFloat(R.styleable.ShadowLayout_shadow_path_coordinatex2, 1.0f);
        mPathY2 = a.getFloat(R.styleable.ShadowLayout_shadow_path_coordinatey2, 1.0f);

        mStartLeftRate = a.getFloat(R.styleable.ShadowLayout_shadow_path_startleft_y_rate, 0.6f);
        mEndRightRate = a.getFloat(R.styleable.ShadowLayout_shadow_path_endright_y_rate, 0.6f);
    }



    @Override
    public void drawOver(Canvas canvas) {
        // save and restore keep both clips inside this call.
        canvas.save();

        // draw only in the area between the bounds and the curved inner path
        canvas.clipPath(mOuterPath);
        canvas.clipPath(mInnerPath, Region.Op.DIFFERENCE);
        mPaint.setColor(mShadowColor);
        // Copying before offsetting leaves mInnerPath unshifted for drawChild and the next layout.
        mOffsetPath.set(mInnerPath);
        mOffsetPath.offset(mOffsetX,  mOffsetY);
        canvas.drawPath(mOffsetPath, mPaint);
        canvas.restore();
    }

    @Override
    public boolean drawChild(Canvas canvas, View child) {
        // No save or restore here, so the clip stays on the canvas the caller passed in.
        canvas.clipPath(mInnerPath);
        return false;
    }

    @Override
    public void reset() {
        mLayout.postInvalidate();
    }

    @Override
    public void onDetachedFromWindow() {
    }
    @Override
    public void drawUnder(Canvas canvas) {
      mLayout.drawChildren(canvas);
    }

    @Override
    public void onAttachedToWindow() {}

    public void setBlurRadius(float radius) {
        // The radius is clamped to a minimum of 0.1; for example, 0 or -5 become 0.1.
        mBlurRadius = Math.max(0.1f, radius);
        // In the layout editor the mask filter and redraw are skipped, but the clamped radius is
        // still stored.
        if(mLayout.isInEditMode()){
            return;
        }
        mPaint.setMaskFilter(new BlurMaskFilter(mBlurRadius, BlurMaskFilter.Blur.NORMAL));
        reset();
    }



    @Override
    public void setMaxHeight(int maxShadowSize) {
        // The value is stored as the shadow color, which drawOver applies to the paint on every
        // draw.
        mShadowColor = maxShadowSize;
        mPaint.setColor(maxShadowSize);
        mLayout.postInvalidate();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        mBounds.set(left,top,right,bottom);
        mOuterPath.reset();
        mOffsetPath.reset();
        mOuterPath.lineTo(left,top);
        mOuterPath.lineTo(right,top);
        mOuterPath.lineTo(right,bottom);
        mOuterPath.lineTo(left,bottom);
        mOuterPath.lineTo(left,top);
        // When mSkipPath is true, the inner path from the previous layout is kept.
        if(mSkipPath)return;
        mInnerPath.reset();
        int width = right - left;
        int height = bottom - top;
        if(mControlPoint1==null){
            mControlPoint1 = new Point();
        }
        if(mControlPoint2==null){
            mControlPoint2 = new Point();
        }
        // Worked example with left 0, top 0, width 200, height 100 and default attributes: the
        // control points are (0,100) and (200,100), and mStartLeftY and mEndRightY are both 60.
        // The curve runs from (0,60) to (200,60) and bows toward the bottom. The int casts drop
        // any fraction.
        mControlPoint1.set((int)(mPathX1 * width + left), (int)(mPathY1 * height + top));
        mControlPoint2.set((int)(mPathX2 * width + left), (int)(mPathY2 * height + top));
        mStartLeftY = (int)(mStartLeftRate * height + top);
        mEndRightY = (int)(mEndRightRate * height + top);


        mInnerPath.moveTo(left,top);
        mInnerPath.lineTo(left,mStartLeftY);
        mInnerPath.cubicTo(mControlPoint1.x, mControlPoint1.y,mControlPoint2.x,mControlPoint2.y,right,mEndRightY);
        mInnerPath.lineTo(right,top);
        mInnerPath.lineTo(left,top);

    }

}
