/*
 * Abstract binding for an alarm overlay layout that exposes its count text as a public field, set
 * once through the constructor by the subclass the data binding library generates. inflate creates
 * that subclass with the default component. No variable is accepted and no field is observed.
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
 * Binding for layout view_alarm (R.layout.i9).
 */
public abstract class OverlayBindingBase extends ViewDataBinding {

    public final TextView countText;

    protected OverlayBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView imageView, TextView countText) {
        super(bindingComponent, root, localFieldCount);
        this.countText = countText;
    }

    public static OverlayBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Returns the generated subclass typed as this base, so callers reach countText without
        // knowing the concrete class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.i9, root, attachToRoot, DataBindingUtil.getDefaultComponent());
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
