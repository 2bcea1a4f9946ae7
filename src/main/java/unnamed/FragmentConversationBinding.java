/*
 * Binds a layout of 37 id views and the root, hands them to the parent class as typed fields, and
 * wires seven of them to a listener. The public constructor runs mapBindings over a 38-slot array.
 * The private one passes slots 1 to 37 in the parent's order, appends the root, then attaches this
 * binding to the root and invalidates it. After that the dirty flag alone records rebind state,
 * and setListener may be called at any time to attach the click handlers again.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kyleduo.switchbutton.SwitchButton;
import com.opensource.svgaplayer.SVGAImageView;
import com.poly.live.R;
import com.poly.live.module.live.view.ClockCountDownView;
import com.poly.live.module.live.view.GiftsView;
import com.poly.live.module.live.view.VideoChatInputView;
import com.poly.live.widget.CountDownRing;
import com.poly.live.widget.notify.TrumpetQueueView;

/**
 * Views are found once by mapBindings. The listener's setter wires the controls; no expression reads it, so
 * executeBindings only clears the dirty flag.
 */
public class FragmentConversationBinding extends LiveRoomBinding3 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Id-to-slot table: slot 0 is the root, so the ids fill slots 1 to 37, matching the array
        // length of 38 given to mapBindings.
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.nickname, 2);
        sViewsWithIds.put(R.id.textView6, 3);
        sViewsWithIds.put(R.id.container, 4);
        sViewsWithIds.put(R.id.muteSwitch, 5);
        sViewsWithIds.put(R.id.countDownRing, 6);
        sViewsWithIds.put(R.id.constraintLayout, 7);
        sViewsWithIds.put(R.id.genderIcon, 8);
        sViewsWithIds.put(R.id.countDownView, 9);
        sViewsWithIds.put(R.id.lb, 10);
        sViewsWithIds.put(R.id.giftsView, 11);
        sViewsWithIds.put(R.id.chatInput, 12);
        sViewsWithIds.put(R.id.imageView2, 13);
        sViewsWithIds.put(R.id.footerIcon, 14);
        sViewsWithIds.put(R.id.closeIcon, 15);
        sViewsWithIds.put(R.id.imageView5, 16);
        sViewsWithIds.put(R.id.giftRequestSend, 17);
        sViewsWithIds.put(R.id.giftRequestIcon, 18);
        sViewsWithIds.put(R.id.giftButton, 19);
        sViewsWithIds.put(R.id.coinButton, 20);
        sViewsWithIds.put(R.id.imageView9, 21);
        sViewsWithIds.put(R.id.messageList, 22);
        sViewsWithIds.put(R.id.space, 23);
        sViewsWithIds.put(R.id.svgEffect, 24);
        sViewsWithIds.put(R.id.space2, 25);
        sViewsWithIds.put(R.id.trumpetQueueView, 26);
        sViewsWithIds.put(R.id.textView2, 27);
        sViewsWithIds.put(R.id.titleText, 28);
        sViewsWithIds.put(R.id.giftHintText, 29);
        sViewsWithIds.put(R.id.videoFull, 30);
        sViewsWithIds.put(R.id.reportButton, 31);
        sViewsWithIds.put(R.id.hangUpButton, 32);
        sViewsWithIds.put(R.id.a8a, 33);
        sViewsWithIds.put(R.id.myReserveLine, 34);
        sViewsWithIds.put(R.id.videoWidget, 35);
        sViewsWithIds.put(R.id.chatButton, 36);
        sViewsWithIds.put(R.id.giftAnimView, 37);
    }

    private long mDirtyFlags = -1;

    public FragmentConversationBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }

    private FragmentConversationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order follows the parent constructor's parameters. The last argument is slot 0, the
        // root, cast to ConstraintLayout, so the layout's root must be of that type.
        super(bindingComponent, root, 0
            , (SimpleDraweeView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (FrameLayout) bindings[4]
            , (SwitchButton) bindings[5]
            , (CountDownRing) bindings[6]
            , (ConstraintLayout) bindings[7]
            , (ImageView) bindings[8]
            , (ClockCountDownView) bindings[9]
            , (LottieAnimationView) bindings[10]
            , (GiftsView) bindings[11]
            , (VideoChatInputView) bindings[12]
            , (ImageView) bindings[13]
            , (ImageView) bindings[14]
            , (ImageView) bindings[15]
            , (ImageView) bindings[16]
            , (ImageView) bindings[17]
            , (SimpleDraweeView) bindings[18]
            , (ImageView) bindings[19]
            , (ImageView) bindings[20]
            , (ImageView) bindings[21]
            , (RecyclerView) bindings[22]
            , (Space) bindings[23]
            , (SVGAImageView) bindings[24]
            , (Space) bindings[25]
            , (TrumpetQueueView) bindings[26]
            , (TextView) bindings[27]
            , (TextView) bindings[28]
            , (TextView) bindings[29]
            , (FrameLayout) bindings[30]
            , (ImageView) bindings[31]
            , (TextView) bindings[32]
            , (LinearLayout) bindings[33]
            , (View) bindings[34]
            , (FrameLayout) bindings[35]
            , (ImageView) bindings[36]
            , (SimpleDraweeView) bindings[37]
            , (ConstraintLayout) bindings[0]
            );
        // Drops the root's own tag so that setRootTag can attach this binding to it.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings use to write the
            // flag.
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
        // Schedules executeBindings, which, with no bound expressions, only resets the flag to 0.
        requestRebind();
    }

    @Override
    public void setListener(EventListener eventListener) {
        // The handlers below capture the eventListener argument, not this field, so replacing the
        // field alone does not redirect clicks; call setListener again to rewire all seven.
        this.mEventListener = eventListener;
        // The call's controls, as EventListener names them.
        closeIcon.setOnClickListener(v -> eventListener.close());
        chatButton.setOnClickListener(v -> eventListener.onStart());
        coinButton.setOnClickListener(v -> eventListener.onStop2());
        videoWidget.setOnClickListener(v -> eventListener.onPause2());
        giftButton.setOnClickListener(v -> eventListener.onResume());
        reportButton.setOnClickListener(v -> eventListener.onDestroyView());
        // Each click forwards straight to the listener with no argument; the clicked view is not
        // passed on.
        hangUpButton.setOnClickListener(v -> eventListener.onDetach());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is recognised, so every call returns false and nothing is stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so field changes never trigger a rebind.
        return false;
    }
}
