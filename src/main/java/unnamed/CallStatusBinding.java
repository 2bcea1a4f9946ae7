/*
 * Abstract data-binding class for layout R.layout.br that keeps one of its constructor's views,
 * the ConstraintLayout, as contentLayout. Its inflate overloads create it through
 * ViewDataBinding.inflateInternal.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class CallStatusBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Both TextViews, the LinearLayout, both Space views and the ImageView are accepted but
     * dropped, so contentLayout is the only view this binding exposes.
     */
    protected CallStatusBinding(Object component, View root, int itemColumn,
        TextView callMessageText, TextView callTitleText, LinearLayout callingLayout,
        ConstraintLayout layout, Space topSpace, ImageView conversionBtn,
        Space midSpace) {
        super(component, root, itemColumn);
        this.contentLayout = layout;
    }

    @NonNull
    public static CallStatusBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component when the caller has none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CallStatusBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only while layout br is bound to this class.
        return ((CallStatusBinding)ViewDataBinding.<CallStatusBinding>inflateInternal(inflater, com.poly.live.R.layout.br,
            root, attachToRoot, component));
    }
}
