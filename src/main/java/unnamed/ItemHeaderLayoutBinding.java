/*
 * Base binding that keeps a ConstraintLayout as the public headerLayout field and passes the
 * component, root and local field count on to ViewDataBinding; subclasses supply the views. It
 * accepts no variables and observes no fields, so both hooks return false.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout item_language_more (R.layout.dr).
 */
public abstract class ItemHeaderLayoutBinding extends ViewDataBinding {

    public final ConstraintLayout headerLayout;

    protected ItemHeaderLayoutBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout headerLayout, TextView textView, View view) {
        super(bindingComponent, root, localFieldCount);
        this.headerLayout = headerLayout;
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
