/*
 * Binds a layout whose only referenced view is a ShimmerFrameLayout, inflated from R.layout.a_;
 * the one-argument inflate adds DataBindingUtil's default component.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.poly.live.R;

public abstract class ShimmerBinding extends ViewDataBinding {

    public final ShimmerFrameLayout shimmer;

    protected ShimmerBinding(Object obj, View view, int i, ShimmerFrameLayout shimmerFrameLayout) {
        super(obj, view, i);
        this.shimmer = shimmerFrameLayout;
    }

    public static ShimmerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ShimmerBinding inflate(LayoutInflater layoutInflater, Object obj) {
        // Passes no parent and false for attach, so the root comes back detached and the layout
        // params declared on the XML root are not applied.
        return (ShimmerBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.a_, null, false, obj);
    }
}
