/*
 * Binding base for a layout with a rounded image, a container and two text views. Its constructor
 * accepts those views but stores none, so it exposes no fields. It binds no variables, so
 * setVariable and onFieldChange both refuse.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binding for layout layout_auto_hide (R.layout.e6).
 */
public abstract class CardImageLayoutBinding extends ViewDataBinding {

    protected CardImageLayoutBinding(Object bindingComponent, View root, int localFieldCount, RoundedImageView roundedImageView, ConstraintLayout constraintLayout, TextView textView, TextView textView2) {
        super(bindingComponent, root, localFieldCount);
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
