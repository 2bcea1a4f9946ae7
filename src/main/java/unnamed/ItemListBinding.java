/*
 * Binds layout R.layout.hb, exposing a header TextView and a RecyclerView. The three-argument
 * inflate supplies the default binding component, and the four-argument one performs the
 * inflation.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemListBinding extends ViewDataBinding {

    public final TextView headerView;

    public final RecyclerView recyclerView;

    protected ItemListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView headerView
        , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
                this.headerView = headerView;
                this.recyclerView = recyclerView;
    }

    public static ItemListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ItemListBinding>inflateInternal(inflater, com.poly.live.R.layout.hb, root, attachToRoot, component);
    }
}
