package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

/**
 * Binding for layout bottom_select_dialog (R.layout.ad).
 */
public abstract class ActionSheetBinding extends ViewDataBinding {

    public final LinearLayout contentLayout;

    protected ActionSheetBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout contentLayout) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
    }

    public static ActionSheetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.ad, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
