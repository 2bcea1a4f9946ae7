/*
 * Binds a layout holding an icon, a title and a nested RecyclerView, inflated from R.layout.bo.
 * The three-argument inflate supplies DataBindingUtil's default component to the deprecated
 * four-argument form, and the framework then calls the constructor with the layout's views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.poly.live.R;

public abstract class RecyclerItemBinding extends ViewDataBinding {

    public final ImageView icon;

    public final RecyclerView recyclerView;

    public final TextView title;

    protected RecyclerItemBinding(Object obj, View view, int i, ImageView imageView, ImageView imageView2, RecyclerView recyclerView2, Space space, TextView textView) {
        super(obj, view, i);
        // icon is the second ImageView; the first ImageView and the Space get no field.
        this.icon = imageView2;
        this.recyclerView = recyclerView2;
        this.title = textView;
    }

    public static RecyclerItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecyclerItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // The cast relies on inflateInternal returning the binding generated for R.layout.bo.
        return (RecyclerItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.bo, viewGroup, z, obj);
    }
}
