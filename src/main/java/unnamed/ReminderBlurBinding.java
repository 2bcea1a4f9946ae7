/*
 * Base binding for a blur reminder dialog holding a close image, a blur switch and a remove
 * button; because it is abstract, it is created only through a subclass.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.kyleduo.switchbutton.SwitchButton;

/**
 * Binding for layout dialog_blur_reminder (R.layout.bj).
 */
public abstract class ReminderBlurBinding extends ViewDataBinding {

    public final ImageView closeButton;
    public final SwitchButton blurSwitch;
    public final TextView removeButton;

    /**
     * The fields are final and set once, so each binding keeps the views it was built with.
     */
    protected ReminderBlurBinding(Object bindingComponent, View root, int localFieldCount, ImageView closeButton, SwitchButton blurSwitch, TextView removeButton) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.blurSwitch = blurSwitch;
        this.removeButton = removeButton;
    }
}
