// Stand-in for ShadowLayout's com.ytjojo.shadowlayout.ShadowLayout (not served at a usable
// version): a FrameLayout whose shadow delegates (unnamed.BaseShadowDelegate, ShadowHelper,
// ShadowHelper2) draw the shadow around its children. drawChildren(Canvas) draws the children, as
// dispatchDraw does.
package com.ytjojo.shadowlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    public ShadowLayout(Context context) {
        super(context);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Redraws the shadow after its settings changed. */
    public void updateShadow() {
        invalidate();
    }

    public void drawChildren(Canvas canvas) {
        super.dispatchDraw(canvas);
    }
}
