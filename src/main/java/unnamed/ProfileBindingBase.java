/*
 * Base binding for a layout where only the close button is kept as a field; inflate builds the
 * generated binding for that layout through the default component.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

/**
 * Binding for layout vip_subscribe_layout (R.layout.ik).
 */
public abstract class ProfileBindingBase extends ViewDataBinding {

    public final ImageView closeButton;

    /**
     * The three TextViews are accepted but not stored, so callers reach them only through the root
     * view.
     */
    protected ProfileBindingBase(Object bindingComponent, View root, int localFieldCount, TextView textView, TextView textView2, ImageView closeButton, TextView textView3) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
    }

    public static ProfileBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.ik, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables or observed fields exist, so every variable id is reported as unhandled and
        // no field change triggers a rebind.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
