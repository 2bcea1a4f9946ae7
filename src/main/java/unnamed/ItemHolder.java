/*
 * Base binding that holds four toolbar-style views as public final fields, filled once by a
 * subclass constructor from its mapped views. inflate builds the layout through inflateInternal
 * with the default binding component, so the object returned is whichever binding class that
 * layout resolves to. With no variables or observed fields, setVariable and onFieldChange always
 * return false.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

/**
 * Binding for layout toolbar (R.layout.hw).
 */
public abstract class ItemHolder extends ViewDataBinding {

    public final AppCompatImageView backButton;
    public final ImageView confirmIcon;
    public final TextView confirmText;
    public final TextView title;

    protected ItemHolder(Object bindingComponent, View root, int localFieldCount, AppCompatImageView backButton, ImageView confirmIcon, TextView confirmText, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.confirmIcon = confirmIcon;
        this.confirmText = confirmText;
        this.title = title;
    }

    /**
     * With attachToRoot true the inflated tree is added to root; with false, root only supplies
     * layout parameters.
     */
    public static ItemHolder inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.hw, root, attachToRoot, DataBindingUtil.getDefaultComponent());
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
