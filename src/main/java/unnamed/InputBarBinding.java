/*
 * Typed binding that inflates a layout with a header text, an input field, an image and an action
 * row. The inflate overloads differ only in the component: the three-argument form passes the
 * default one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;

public abstract class InputBarBinding extends ViewDataBinding {
    public final ImageView avatarIcon;
    public final LinearLayout actionLayout;
    public final TextView headerText;
    public final EditText inputText;

    /**
     * The avatarIcon field is assigned from the imageView argument, not from the avatarIcon
     * argument; the avatarIcon and contentLayout arguments are not kept.
     */
    protected InputBarBinding(Object bindingComponent, View root, int localFieldCount, ImageView avatarIcon, TextView headerText, ConstraintLayout contentLayout, ImageView imageView, EditText inputText, LinearLayout actionLayout) {
        super(bindingComponent, root, localFieldCount);
        this.headerText = headerText;
        this.avatarIcon = imageView;
        this.inputText = inputText;
        this.actionLayout = actionLayout;
    }

    public static InputBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static InputBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates R.layout.eh into root; when attachToRoot is false, root only
        // supplies layout parameters and the new view is not added to it.
        return (InputBarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.eh, root, attachToRoot, component);
    }
}
