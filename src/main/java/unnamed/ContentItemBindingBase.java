/*
 * Abstract data binding that takes a ConstraintLayout and four text views when constructed. It
 * binds no variables and watches no fields, so both overrides always return false.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout dialog_base_center (R.layout.bh).
 */
public abstract class ContentItemBindingBase extends ViewDataBinding {

    protected ContentItemBindingBase(Object bindingComponent, View root, int localFieldCount, ConstraintLayout constraintLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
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
