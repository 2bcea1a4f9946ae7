/*
 * Abstract base for the layout_default_title binding that exposes its Toolbar as titleBar; it
 * binds no variables and watches no fields.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.poly.live.widget.Toolbar;

/**
 * Binding for layout layout_default_title (R.layout.e8).
 */
public abstract class IncludedLayoutBinding extends ViewDataBinding {

    /**
     * Assigned once from the subclass's constructor argument.
     */
    public final Toolbar titleBar;

    protected IncludedLayoutBinding(Object bindingComponent, View root, int localFieldCount, Toolbar titleBar) {
        super(bindingComponent, root, localFieldCount);
        this.titleBar = titleBar;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observed fields, so a change notification never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
