package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.poly.live.R;
import com.poly.live.widget.UserItemView;

/**
 * Binding for layout fragment_user_edit (R.layout.d1).
 */
public abstract class UserEditBinding extends ViewDataBinding {

    public final FrameLayout aboutItem;
    public final FrameLayout avatarItem;
    public final SimpleDraweeView avatarImage;
    public final LinearLayout genderItem;
    public final TextView valueText;
    public final TextView genderText;
    public final UserItemView birthdayItem;
    public final UserItemView nicknameItem;

    protected UserEditBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout aboutItem, FrameLayout avatarItem, SimpleDraweeView avatarImage, LinearLayout genderItem, TextView valueText, TextView textView, TextView genderText, TextView textView2, LinearLayout linearLayout, UserItemView birthdayItem, LinearLayout linearLayout2, UserItemView nicknameItem) {
        super(bindingComponent, root, localFieldCount);
        this.aboutItem = aboutItem;
        this.avatarItem = avatarItem;
        this.avatarImage = avatarImage;
        this.genderItem = genderItem;
        this.valueText = valueText;
        this.genderText = genderText;
        this.birthdayItem = birthdayItem;
        this.nicknameItem = nicknameItem;
    }

    public static UserEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.d1, root, attachToRoot, DataBindingUtil.getDefaultComponent());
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
