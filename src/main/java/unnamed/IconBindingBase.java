/*
 * Abstract base for the item_search binding: it keeps btnRequest as a public field and offers bind
 * to wrap a view that is already inflated.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

/**
 * Binding for layout item_search (R.layout.dw).
 */
public abstract class IconBindingBase extends ViewDataBinding {

    public final ConstraintLayout btnRequest;

    protected IconBindingBase(Object bindingComponent, View root, int localFieldCount, ConstraintLayout btnRequest, ImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.btnRequest = btnRequest;
    }

    public static IconBindingBase bind(View view) {
        // Looks up the generated binding for R.layout.dw with the default component and casts it
        // to this type.
        return (IconBindingBase) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dw);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every variable id, so this layout accepts no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
