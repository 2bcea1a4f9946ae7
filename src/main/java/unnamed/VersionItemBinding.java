package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

/**
 * Binding for layout item_about_us_header (R.layout.d_).
 */
public abstract class VersionItemBinding extends ViewDataBinding {

    public final TextView versionText;

    protected VersionItemBinding(Object bindingComponent, View root, int localFieldCount, TextView versionText) {
        super(bindingComponent, root, localFieldCount);
        this.versionText = versionText;
    }

    public static VersionItemBinding bind(View view) {
        return (VersionItemBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.d_);
    }
}
