/*
 * Abstract binding for a home tab layout that exposes a header ConstraintLayout, a RecyclerView
 * and an overlay view as public fields. The subclass made by the data binding library fills them
 * once through the constructor, and inflate is the way to create that subclass. setVariable and
 * onFieldChange always return false, so the layout carries no bound data.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.poly.live.R;

/**
 * Binding for layout layout_home_tab (R.layout.ed).
 */
public abstract class ListBindingBase2 extends ViewDataBinding {

    public final ConstraintLayout headerView;
    public final RecyclerView recyclerView;
    /**
     * A plain View, so any view type in the layout can sit in this slot.
     */
    public final View overlay;

    protected ListBindingBase2(Object bindingComponent, View root, int localFieldCount, ConstraintLayout headerView, RecyclerView recyclerView, View overlay) {
        super(bindingComponent, root, localFieldCount);
        this.headerView = headerView;
        this.recyclerView = recyclerView;
        this.overlay = overlay;
    }

    public static ListBindingBase2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The cast to ListBindingBase2 is inferred from the generic return of inflateInternal.
        return ViewDataBinding.inflateInternal(inflater, R.layout.ed, root, attachToRoot, DataBindingUtil.getDefaultComponent());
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
