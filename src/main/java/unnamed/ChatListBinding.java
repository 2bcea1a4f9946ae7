/*
 * Abstract data-binding class for layout R.layout.ao that exposes a title text, an icon and a
 * RecyclerView. The inflate overloads create it through ViewDataBinding.inflateInternal, and the
 * three-argument form supplies DataBindingUtil's default component.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ChatListBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    
    @NonNull
    public final ImageView iconImage;
    
    @NonNull
    public final RecyclerView itemList;

    /**
     * Only titleText, iconImage and listView are stored. titleText2, titleText3, footerText, the
     * ConstraintLayout, the FrameLayout and the LinearLayout are dropped, so the titleText field
     * is the argument of that exact name and not one of the later text views.
     */
    protected ChatListBinding(Object component, View root, int itemColumn,
        ConstraintLayout layout, TextView titleText, FrameLayout frameLayout,
        ImageView iconImage, TextView titleText2, LinearLayout linearLayout,
        TextView titleText3, RecyclerView listView, TextView footerText) {
        super(component, root, itemColumn);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.itemList = listView;
    }

    @NonNull
    public static ChatListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ChatListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only while layout ao is bound to this class.
        return ((ChatListBinding)ViewDataBinding.<ChatListBinding>inflateInternal(inflater, com.poly.live.R.layout.ao,
            root, attachToRoot, component));
    }
}
