/*
 * Abstract data binding that accepts no variables and observes no fields. setVariable and
 * onFieldChange always return false, so subclasses only hold views.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base of ConstraintTextBinding, which no layout in the mapper uses; it only passes on the text view.
 */
public abstract class ConstraintTextBindingBase extends ViewDataBinding {

    protected ConstraintTextBindingBase(Object bindingComponent, View root, int localFieldCount, TextView textView) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the data-binding runtime that this variable id is not one the
        // layout declares.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
