/*
 * Data-binding class for the R.layout.a7 layout with no public view fields. The one-argument
 * inflate fills in the default binding component. The second overload inflates with no parent and
 * does not attach.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

public abstract class FrameLayoutBinding2 extends ViewDataBinding {


    protected FrameLayoutBinding2(Object _bindingComponent, View _root, int _localFieldCount,FrameLayout _all) {
        super(_bindingComponent, _root, _localFieldCount);

    }

    @NonNull
    public static FrameLayoutBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the overload with the default component, giving a detached view tree.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated
     */
    @Deprecated
    public static FrameLayoutBinding2 inflate(@NonNull LayoutInflater inflater, Object bindingComponent) {
        // Root is null and attachToRoot is false, so the caller must add the returned root view to
        // a parent.
        return (FrameLayoutBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.a7, null, false, bindingComponent);
    }
}
