// Stand-in for TUIKit's UserIconView (Tencent's IM UI kit, not served): a chat avatar; shows the first icon URL
// with rounded corners of the set radius, or the default image.
package com.tencent.qcloud.tim.uikit.component.gatherimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

public class UserIconView extends ImageView {
    private int defaultImageResId;
    private int radius;

    public UserIconView(Context context) {
        super(context);
    }

    public UserIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDefaultImageResId(int resId) {
        defaultImageResId = resId;
        setImageResource(resId);
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    /** Called with each bound message; the avatar itself comes from setIconUrls. */
    public void invokeInformation(MessageInfo messageInfo) {
    }

    public void setIconUrls(List<Object> iconUrls) {
        if (iconUrls == null || iconUrls.isEmpty()) {
            setImageResource(defaultImageResId);
            return;
        }
        RequestOptions options = new RequestOptions().placeholder(defaultImageResId).error(defaultImageResId);
        if (radius > 0) {
            options = options.transform(new RoundedCorners(radius));
        }
        // Only the first URL is loaded here, unlike TUIKit's UserIconView, which combines several
        // icons into one grid avatar.
        Glide.with(this).load(iconUrls.get(0)).apply(options).into(this);
    }
}
