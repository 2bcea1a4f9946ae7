/*
 * Base binding for a text-edit layout that declares no variables, so setVariable rejects every id
 * and onFieldChange reports no change for any observed field.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.poly.live.widget.Toolbar;

/**
 * Binding for layout fragment_text_edit (R.layout.cx).
 */
public abstract class EditToolbarBindingBase extends ViewDataBinding {

    protected EditToolbarBindingBase(Object bindingComponent, View root, int localFieldCount, EditText editText, Toolbar toolbar, TextView textView) {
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
