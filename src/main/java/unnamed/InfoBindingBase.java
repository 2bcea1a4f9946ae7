/*
 * Abstract base for the dialog_resub_reminder binding: inflate builds the layout and its binding
 * in one call, and the two button TextViews are kept as public fields for callers to reach.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

/**
 * Binding for layout dialog_resub_reminder (R.layout.bu).
 */
public abstract class InfoBindingBase extends ViewDataBinding {

    public final TextView primaryButton;
    public final TextView secondaryButton;

    /**
     * The first two TextView arguments become primaryButton and secondaryButton, so a subclass
     * must pass them in that order.
     */
    protected InfoBindingBase(Object bindingComponent, View root, int localFieldCount, TextView primaryButton, TextView secondaryButton, TextView textView, TextView textView2) {
        super(bindingComponent, root, localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    public static InfoBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // inflateInternal infers its return type, so the binding it builds for R.layout.bu must
        // extend this class; attachToRoot decides whether the new view is added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.bu, root, attachToRoot, DataBindingUtil.getDefaultComponent());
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
