/*
 * Abstract base for the dialog_delete_account_reminder binding: inflate creates the view and
 * binding together, and the cancel button, text input and confirm button are public fields so
 * callers can reach them.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

/**
 * Binding for layout dialog_delete_account_reminder (R.layout.bk).
 */
public abstract class InputBindingBase2 extends ViewDataBinding {

    public final TextView cancelButton;
    public final EditText input;
    public final TextView confirmButton;

    /**
     * Arguments fill cancelButton, input and confirmButton in that order.
     */
    protected InputBindingBase2(Object bindingComponent, View root, int localFieldCount, TextView cancelButton, EditText input, TextView confirmButton, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.input = input;
        this.confirmButton = confirmButton;
    }

    public static InputBindingBase2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component; with attachToRoot false the caller must add the returned
        // root view to a parent itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.bk, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so this always reports no change.
        return false;
    }
}
