/*
 * Binds a layout of 23 id views, from a waiting animation and several image and text views to a
 * closing animation effect, and passes them to the parent class as typed fields. Construction runs
 * mapBindings over the tree, attaches this binding to the root and invalidates it. setListener can
 * then attach click handlers to the hang-up and answer buttons. The dirty flag is the only state
 * this class adds; hasPendingBindings, executeBindings and invalidateAll share it under the
 * binding's lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.poly.live.R;
import com.poly.live.widget.AppearLottieAnimationView;
import com.poly.live.widget.RippleBackground;

/**
 * Views are found once by mapBindings. The listener's setter wires the two buttons; no expression reads it, so
 * executeBindings only clears the dirty flag.
 */
public class FragmentConnectingBinding extends LiveRoomBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps each view id to its slot in the mapBindings array. Slot 0 is the root, so the ids
        // fill slots 1 to 23 and the array length is 24.
        sViewsWithIds.put(R.id.waitingView, 1);
        sViewsWithIds.put(R.id.bodyLayout, 2);
        sViewsWithIds.put(R.id.headerLayout, 3);
        sViewsWithIds.put(R.id.clockIcon, 4);
        sViewsWithIds.put(R.id.banner, 5);
        sViewsWithIds.put(R.id.guideline, 6);
        sViewsWithIds.put(R.id.tipView, 7);
        sViewsWithIds.put(R.id.avatarImage, 8);
        sViewsWithIds.put(R.id.albumImage, 9);
        sViewsWithIds.put(R.id.avatarView, 10);
        sViewsWithIds.put(R.id.backgroundImage, 11);
        sViewsWithIds.put(R.id.hangUpButton, 12);
        sViewsWithIds.put(R.id.answerButton, 13);
        sViewsWithIds.put(R.id.actionLayout, 14);
        sViewsWithIds.put(R.id.contentLayout, 15);
        sViewsWithIds.put(R.id.verifiedIcon, 16);
        sViewsWithIds.put(R.id.statusText, 17);
        sViewsWithIds.put(R.id.nameText, 18);
        sViewsWithIds.put(R.id.priceText, 19);
        sViewsWithIds.put(R.id.countryText, 20);
        sViewsWithIds.put(R.id.callingText, 21);
        sViewsWithIds.put(R.id.genderIcon, 22);
        sViewsWithIds.put(R.id.lottieEffect, 23);
    }

    private long mDirtyFlags = -1;

    public FragmentConnectingBinding(DataBindingComponent bindingComponent, View root) {
        // Passes 24 so the array covers slots 0 to 23.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private FragmentConnectingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the parent constructor expects, in the parent's parameter
        // order, so a view of another type in the layout throws ClassCastException here. The root
        // in slot 0 is not passed.
        super(bindingComponent, root, 0
            , (AppearLottieAnimationView) bindings[1]
            , (ConstraintLayout) bindings[2]
            , (ConstraintLayout) bindings[3]
            , (View) bindings[4]
            , (RippleBackground) bindings[5]
            , (Guideline) bindings[6]
            , (View) bindings[7]
            , (SimpleDraweeView) bindings[8]
            , (SimpleDraweeView) bindings[9]
            , (RoundedImageView) bindings[10]
            , (ImageView) bindings[11]
            , (ImageView) bindings[12]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[14]
            , (ConstraintLayout) bindings[15]
            , (Space) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[21]
            , (ImageView) bindings[22]
            , (LottieAnimationView) bindings[23]
            );
        // Clears the root's own tag before setRootTag attaches this binding to the root view.
        root.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Locked because invalidateAll and the rebind may run on different threads.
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
    public void setListener(LifecycleCallback viewModel) {
        // Kept in the parent's field, but the lambdas capture the argument itself, so changing the
        // field later does not change what the buttons call. Calling setListener again replaces
        // both handlers.
        this.viewModel = viewModel;
        // The card's buttons: hang up calls onStart, answer calls onStop3.
        hangUpButton.setOnClickListener(v -> viewModel.onStart());
        answerButton.setOnClickListener(v -> viewModel.onStop3());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is handled, so every call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the base class that no observed field change needs a rebind.
        return false;
    }
}
