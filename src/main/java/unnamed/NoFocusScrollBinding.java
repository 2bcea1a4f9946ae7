/*
 * Abstract binding that keeps a scroll view and two image views of its layout, for a subclass to
 * supply.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.poly.live.widget.NoFocusScrollView;

public abstract class NoFocusScrollBinding extends ViewDataBinding {
    public final SimpleDraweeView firstImage;
    public final NoFocusScrollView scrollView;
    public final SimpleDraweeView secondImage;

    /**
     * The guideline and the plain ImageView arguments are accepted but not kept.
     */
    protected NoFocusScrollBinding(Object bindingComponent, View root, int localFieldCount, Guideline guideline, NoFocusScrollView scrollView, ImageView image, SimpleDraweeView firstImage, SimpleDraweeView secondImage) {
        super(bindingComponent, root, localFieldCount);
        this.scrollView = scrollView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }
}
