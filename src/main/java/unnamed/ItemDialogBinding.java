/*
 * Binds the dialog layout R.layout.ct and exposes its confirm and cancel buttons and a
 * RecyclerView. The RecyclerView shows nothing until the caller gives it an adapter and a layout
 * manager.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemDialogBinding extends ViewDataBinding {

    public final Button confirmButton;

    public final Button cancelButton;

    public final RecyclerView listView;

    protected ItemDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button confirmButton
        , Button cancelButton
        , CardView optionCard
        , RecyclerView listView
        , TextView subTitleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
                this.confirmButton = confirmButton;
                this.cancelButton = cancelButton;
                this.listView = listView;
    }

    /**
     * Uses the default binding component; the four-argument overload below does the inflation.
     */
    public static ItemDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ItemDialogBinding>inflateInternal(inflater, com.poly.live.R.layout.ct, root, attachToRoot, component);
    }
}
