/*
 * Holds the views of a rating dialog as final fields so callers reach them without lookups: a
 * close image, a title, five star images, a hand image, a skip text, a footer row and description,
 * submit and confirm texts. A subclass built over the inflated layout passes the views to the
 * constructor, which stores them as given. The inflate method is the entry point and returns that
 * subclass through the default binding component.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

/**
 * Binding for layout rating_dialog (R.layout.h7).
 */
public abstract class DialogRatingBinding extends ViewDataBinding {

    public final ImageView closeView;
    public final TextView titleView;
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;
    public final ImageView handView;
    public final TextView skipView;
    public final LinearLayout footerView;
    public final TextView descriptionView;
    public final TextView submitView;
    public final TextView confirmView;

    /**
     * The views arrive by position, so swapping two arguments of the same type, such as two star
     * images, still compiles but stores each under the other's field.
     */
    protected DialogRatingBinding(Object bindingComponent, View root, int localFieldCount, ImageView closeView, TextView titleView, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5, ImageView handView, TextView skipView, LinearLayout footerView, TextView descriptionView, TextView submitView, TextView confirmView) {
        super(bindingComponent, root, localFieldCount);
        this.closeView = closeView;
        this.titleView = titleView;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
        this.handView = handView;
        this.skipView = skipView;
        this.footerView = footerView;
        this.descriptionView = descriptionView;
        this.submitView = submitView;
        this.confirmView = confirmView;
    }

    public static DialogRatingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates R.layout.h7 and builds the binding registered for it. With
        // attachToRoot false, the new view is not added to root, which then only supplies layout
        // parameters; root may be null.
        return ViewDataBinding.inflateInternal(inflater, R.layout.h7, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
