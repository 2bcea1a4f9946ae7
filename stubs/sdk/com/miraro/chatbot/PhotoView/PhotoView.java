// Stand-in for the photo viewer that the support-chat SDK uses for full-screen images (not in the
// tree): a plain image view that fits the image to the screen, without zooming.
package com.miraro.chatbot.PhotoView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        setScaleType(ScaleType.FIT_CENTER);
    }
}
