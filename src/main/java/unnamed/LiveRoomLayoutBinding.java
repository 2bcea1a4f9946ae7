/*
 * Abstract base for the binding of a chat footer layout, whose subclass passes in its many views,
 * texts, images, layouts, guidelines, a Lottie animation and a TranslateSwitchView, in a fixed
 * order. It binds no data: no variable is taken and no field is watched.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.poly.live.widget.TranslateSwitchView;

/**
 * Binding for layout item_chat_footer (R.layout.dd).
 */
public abstract class LiveRoomLayoutBinding extends ViewDataBinding {

    /**
     * The argument order must match what the subclass passes, since several neighbouring arguments
     * share a type and a swap would still compile.
     */
    protected LiveRoomLayoutBinding(Object bindingComponent, View root, int localFieldCount, TextView textView, ImageView imageView, TextView textView2, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4, ConstraintLayout constraintLayout5, EditText editText, View view, LottieAnimationView lottieAnimationView, Guideline guideline, Guideline guideline2, ImageView imageView2, ImageView imageView3, LinearLayout linearLayout, LinearLayout linearLayout2, ConstraintLayout constraintLayout6, ImageView imageView4, ImageView imageView5, TranslateSwitchView translateSwitchView, TextView textView3, TextView textView4, TextView textView5, ImageView imageView6, ImageView imageView7) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Refuses every variable id, so nothing can be bound through data binding.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
