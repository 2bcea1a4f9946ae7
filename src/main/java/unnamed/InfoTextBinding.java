/*
 * Typed binding for a layout with label, value, status, date and time text views, bound to an
 * already inflated view.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

public abstract class InfoTextBinding extends ViewDataBinding {
    public final TextView dateText;
    public final TextView labelText;
    public final TextView statusText;
    public final TextView timeText;
    public final TextView valueText;

    /**
     * Both ImageView arguments are accepted but not kept; only the five TextViews are stored.
     */
    protected InfoTextBinding(Object bindingComponent, View root, int localFieldCount, ImageView valueIcon, ImageView imageView, TextView labelText, TextView valueText, TextView statusText, TextView dateText, TextView timeText) {
        super(bindingComponent, root, localFieldCount);
        this.labelText = labelText;
        this.valueText = valueText;
        this.statusText = statusText;
        this.dateText = dateText;
        this.timeText = timeText;
    }

    public static InfoTextBinding bind(View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static InfoTextBinding bind(View root, Object component) {
        return (InfoTextBinding) bind(component, root, R.layout.ib);
    }
}
