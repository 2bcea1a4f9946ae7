package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.poly.live.widget.TranslateSwitchView;

/**
 * Binding for layout video_message_input (R.layout.i6).
 */
public abstract class TranslateSwitchBindingBase extends ViewDataBinding {

    public final EditText inputText;
    public final ImageView sendButton;
    public final ImageView emojiButton;
    public final TranslateSwitchView translateSwitch;
    public final TextView hintView;
    public final View outsideView;

    protected TranslateSwitchBindingBase(Object bindingComponent, View root, int localFieldCount, ConstraintLayout constraintLayout, EditText inputText, ImageView sendButton, ImageView emojiButton, TranslateSwitchView translateSwitch, TextView hintView, View outsideView) {
        super(bindingComponent, root, localFieldCount);
        this.inputText = inputText;
        this.sendButton = sendButton;
        this.emojiButton = emojiButton;
        this.translateSwitch = translateSwitch;
        this.hintView = hintView;
        this.outsideView = outsideView;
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
