/*
 * Abstract base for the dialog_account_login binding; its constructor takes two EditTexts, four
 * ImageViews and a TextView in fixed order along with the component, root and field count.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout dialog_account_login (R.layout.bf).
 */
public abstract class InputBindingBase extends ViewDataBinding {

    protected InputBindingBase(Object bindingComponent, View root, int localFieldCount, EditText editText, EditText editText2, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, TextView textView) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id, so the layout takes no bound data.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
