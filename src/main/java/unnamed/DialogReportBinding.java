/*
 * Binds a chat-row style layout to the eleven views ItemChatBinding takes: an icon, a message
 * input, a photo, a user row and seven texts. mapBindings walks the root once into a twelve-slot
 * array. The private constructor casts slots 1 to 11 to the superclass's parameter types in order.
 * Afterwards the root carries this binding through setRootTag, and invalidateAll schedules a
 * rebind whose only work is clearing mDirtyFlags.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.poly.live.R;

/**
 * Views are found once by mapBindings. No variables are bound, so executeBindings only clears the
 * dirty flag.
 */
public class DialogReportBinding extends ItemChatBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The slot numbers are the indexes the casts below read, so reordering an id here without
        // changing its cast puts a view under the wrong field. With eleven ids, the highest index
        // is 11 and the array size is 12.
        sViewsWithIds.put(R.id.iconView, 1);
        sViewsWithIds.put(R.id.messageInput, 2);
        sViewsWithIds.put(R.id.photoView, 3);
        sViewsWithIds.put(R.id.users, 4);
        sViewsWithIds.put(R.id.nameView, 5);
        sViewsWithIds.put(R.id.timeView, 6);
        sViewsWithIds.put(R.id.statusView, 7);
        sViewsWithIds.put(R.id.badgeView, 8);
        sViewsWithIds.put(R.id.priceView, 9);
        sViewsWithIds.put(R.id.hintView, 10);
        sViewsWithIds.put(R.id.actionView, 11);
    }

    private long mDirtyFlags = -1;

    public DialogReportBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private DialogReportBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 must be an EditText and slot 3 a SimpleDraweeView. If the view found at a slot
        // has another type, this cast throws ClassCastException while the binding is being built.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (EditText) bindings[2]
            , (SimpleDraweeView) bindings[3]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            );
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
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
