/*
 * Base binding for a layout that exposes no views and binds nothing. The constructor only forwards
 * its arguments to ViewDataBinding, setVariable declines every id, and onFieldChange never asks
 * for a rebind.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout item_online_friends (R.layout.dt).
 */
public abstract class EmptyLayoutBindingBase extends ViewDataBinding {

    protected EmptyLayoutBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
