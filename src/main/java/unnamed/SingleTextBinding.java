/*
 * Abstract data-binding class for layout R.layout.da that exposes one TextView, messageText. It is
 * built by binding an existing view rather than by inflating.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView messageText;

    /**
     * infoIcon is accepted but not kept.
     */
    protected SingleTextBinding(Object component, View root, int itemColumn,
        ImageView infoIcon, TextView textView) {
        super(component, root, itemColumn);
        this.messageText = textView;
    }

    @NonNull
    public static SingleTextBinding bind(@NonNull View view) {
        // Uses DataBindingUtil's default component when the caller has none.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SingleTextBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view; the cast holds only for a view of layout da.
        return ((SingleTextBinding)ViewDataBinding.bind(component, view, com.poly.live.R.layout.da));
    }
}
