/*
 * Abstract data-binding base whose constructor only passes the component, root view and int on to
 * ViewDataBinding; sdvImg and tvNickname are kept in no field.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class AvatarPlaceholderBinding extends ViewDataBinding {

    protected AvatarPlaceholderBinding(Object component, View view, int itemColumn, SimpleDraweeView sdvImg, TextView tvNickname) {
        super(component, view, itemColumn);
    }

}
