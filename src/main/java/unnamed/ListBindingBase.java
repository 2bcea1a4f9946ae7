/*
 * Abstract binding for a settings list screen that exposes its logout text and its RecyclerView as
 * public fields. inflate builds the layout through the data binding library with the default
 * component and returns the concrete subclass the library creates for it. No variable is accepted
 * and no field is observed.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.poly.live.R;
import com.poly.live.widget.Toolbar;

/**
 * Binding for layout fragment_setting (R.layout.cv).
 */
public abstract class ListBindingBase extends ViewDataBinding {

    public final TextView logoutButton;
    public final RecyclerView recyclerView;

    protected ListBindingBase(Object bindingComponent, View root, int localFieldCount, TextView logoutButton, RecyclerView recyclerView, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.logoutButton = logoutButton;
        this.recyclerView = recyclerView;
    }

    public static ListBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // attachToRoot behaves as in LayoutInflater: with false the root is used only for layout
        // parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.cv, root, attachToRoot, DataBindingUtil.getDefaultComponent());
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
