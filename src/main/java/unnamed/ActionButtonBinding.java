package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

/**
 * Binding for layout dialog_logout_reminder (R.layout.bp).
 */
public abstract class ActionButtonBinding extends ViewDataBinding {

    public final TextView primaryButton;
    public final TextView secondaryButton;

    protected ActionButtonBinding(Object bindingComponent, View root, int localFieldCount, TextView primaryButton, TextView secondaryButton) {
        super(bindingComponent, root, localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    public static ActionButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.bp, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
