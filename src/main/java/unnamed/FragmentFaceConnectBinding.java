/*
 * Binds a layout of 26 id views plus the root, casts them and passes them to the parent class,
 * then attaches click handlers from a CallActions object. Construction maps the tree into 27
 * slots, attaches this binding to the root and invalidates it. setCallActions may follow at any
 * time and replaces the four click handlers. Rebinds change no views and only reset the dirty
 * flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.poly.live.R;
import com.poly.live.module.live.ui.FaceLiveFragment;
import com.poly.live.widget.AppearLottieAnimationView;

/**
 * Views are found once by mapBindings. The actions' setter wires the buttons; no expression reads it, so
 * executeBindings only clears the dirty flag.
 */
public class FragmentFaceConnectBinding extends FaceLiveBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids fill slots 1 to 26; slot 0 is the root, so the array length is 27.
        sViewsWithIds.put(R.id.waveView, 1);
        sViewsWithIds.put(R.id.headerLayer, 2);
        sViewsWithIds.put(R.id.topGuideline, 3);
        sViewsWithIds.put(R.id.centerGuideline, 4);
        sViewsWithIds.put(R.id.bottomGuideline, 5);
        sViewsWithIds.put(R.id.ivAvatarAnchor, 6);
        sViewsWithIds.put(R.id.blurBackground, 7);
        sViewsWithIds.put(R.id.previewImage, 8);
        sViewsWithIds.put(R.id.ivAvatarUser, 9);
        sViewsWithIds.put(R.id.playImage, 10);
        sViewsWithIds.put(R.id.callerLayer, 11);
        sViewsWithIds.put(R.id.subtitleLabel, 12);
        sViewsWithIds.put(R.id.ringView, 13);
        sViewsWithIds.put(R.id.nameText, 14);
        sViewsWithIds.put(R.id.inviteText, 15);
        sViewsWithIds.put(R.id.priceText, 16);
        sViewsWithIds.put(R.id.messageLayout, 17);
        sViewsWithIds.put(R.id.closeImage, 18);
        sViewsWithIds.put(R.id.callingBackdrop, 19);
        sViewsWithIds.put(R.id.onlineLayer, 20);
        sViewsWithIds.put(R.id.statusText, 21);
        sViewsWithIds.put(R.id.callButtons, 22);
        sViewsWithIds.put(R.id.actionsRow, 23);
        sViewsWithIds.put(R.id.anchorLayer, 24);
        sViewsWithIds.put(R.id.callingLottie, 25);
        sViewsWithIds.put(R.id.userLayer, 26);
    }

    private long mDirtyFlags = -1;

    public FragmentFaceConnectBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private FragmentFaceConnectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root (slot 0) goes in as the second argument, cast to ConstraintLayout; the
        // remaining slots follow the parent's parameter order.
        super(bindingComponent, root, 0
            , (AppearLottieAnimationView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (ConstraintLayout) bindings[2]
            , (Guideline) bindings[3]
            , (Guideline) bindings[4]
            , (Guideline) bindings[5]
            , (SimpleDraweeView) bindings[6]
            , (SimpleDraweeView) bindings[7]
            , (ImageView) bindings[8]
            , (SimpleDraweeView) bindings[9]
            , (ImageView) bindings[10]
            , (ImageView) bindings[11]
            , (LottieAnimationView) bindings[12]
            , (LottieAnimationView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (FrameLayout) bindings[17]
            , (ImageView) bindings[18]
            , (FrameLayout) bindings[19]
            , (ImageView) bindings[20]
            , (TextView) bindings[21]
            , (LinearLayout) bindings[22]
            , (FrameLayout) bindings[23]
            , (ImageView) bindings[24]
            , (LottieAnimationView) bindings[25]
            , (View) bindings[26]
            );
        root.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules the first rebind.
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
    public void setCallActions(FaceLiveFragment.CallActions liveState) {
        // Stored in the parent's field while the handlers capture the argument, so only another
        // call here changes what clicks invoke.
        this.mLiveState = liveState;
        // The close image exits, the actions row starts the call, the call-button container ends
        // it, and the anchor layer opens the conversation.
        closeImage.setOnClickListener(v -> liveState.exit());
        actionsRow.setOnClickListener(v -> liveState.startCall());
        callButtons.setOnClickListener(v -> liveState.endCall());
        anchorLayer.setOnClickListener(v -> liveState.openConversation());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so no observed field can trigger a rebind.
        return false;
    }
}
