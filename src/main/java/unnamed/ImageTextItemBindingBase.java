/*
 * Abstract base for the dialog_share binding; its constructor takes the layout's image, text and
 * linear-layout views in a fixed order.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout dialog_share (R.layout.bw).
 */
public abstract class ImageTextItemBindingBase extends ViewDataBinding {

    protected ImageTextItemBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView imageView, TextView textView, TextView textView2, TextView textView3, TextView textView4, LinearLayout linearLayout, TextView textView5) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id, so setting a variable on this binding reports it as not
        // handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so a change notification never triggers a rebind.
        return false;
    }
}
