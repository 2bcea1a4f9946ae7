/*
 * Abstract data binding for the VIP dialog layout. It keeps the cancel and confirm text views as
 * public fields, and inflate builds an instance from R.layout.bm with the default component.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

/**
 * Binding for layout dialog_face_vip (R.layout.bm).
 */
public abstract class DialogFaceVipBinding extends ViewDataBinding {

    public final TextView cancelButton;
    public final TextView confirmButton;

    /**
     * Only cancelButton and confirmButton become fields; the image, spaces and layouts passed here
     * are not reachable through this binding.
     */
    protected DialogFaceVipBinding(Object bindingComponent, View root, int localFieldCount, TextView cancelButton, ImageView imageView, TextView confirmButton, Space space, Space space2, LinearLayout linearLayout, ConstraintLayout constraintLayout) {
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    public static DialogFaceVipBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.bm, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every variable id, since nothing is bound.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
