/*
 * Abstract data-binding class for layout R.layout.cs that exposes a cancel button, an ok button
 * and a RecyclerView, and is created by its inflate overloads.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.poly.live.R;

public abstract class ButtonListBinding extends ViewDataBinding {
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnOk;
    @NonNull
    public final RecyclerView itemList;

    /**
     * Arguments are matched by position: the first Button becomes btnCancel and the second becomes
     * btnOk, while cardView and textView are not kept.
     */
    protected ButtonListBinding(Object obj, View view, int i, Button button, Button button2, CardView cardView, RecyclerView recyclerView, TextView textView) {
        super(obj, view, i);
        this.btnCancel = button;
        this.btnOk = button2;
        this.itemList = recyclerView;
    }

    @NonNull
    public static ButtonListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Passes DataBindingUtil's default component, so callers need not supply one.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ButtonListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // The cast holds only while layout cs is bound to this class.
        return (ButtonListBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.cs, viewGroup, z, obj);
    }
}
