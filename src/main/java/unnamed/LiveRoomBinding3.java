/*
 * Holds typed references to the views of a live video room screen as final fields filled by the
 * data-binding constructor. These include avatar and nickname, countdown views, gift and chat
 * controls, a message list, Lottie and SVGA effect players, and video containers. The only
 * non-final state is mEventListener, whose type matches what the abstract setListener receives.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kyleduo.switchbutton.SwitchButton;
import com.opensource.svgaplayer.SVGAImageView;
import com.poly.live.module.live.view.ClockCountDownView;
import com.poly.live.module.live.view.GiftsView;
import com.poly.live.module.live.view.VideoChatInputView;
import com.poly.live.widget.CountDownRing;
import com.poly.live.widget.notify.TrumpetQueueView;

public abstract class LiveRoomBinding3 extends ViewDataBinding {

    public final SimpleDraweeView avatar;

    public final TextView nickname;

    public final FrameLayout container;

    public final SwitchButton muteSwitch;

    public final CountDownRing countDownRing;

    public final ImageView genderIcon;

    public final ClockCountDownView countDownView;

    public final LottieAnimationView lottieEffect;

    public final GiftsView giftsView;

    public final VideoChatInputView chatInput;

    public final ImageView footerIcon;

    public final ImageView closeIcon;

    public final ImageView giftRequestSend;

    public final SimpleDraweeView giftRequestIcon;

    public final ImageView giftButton;

    public final ImageView coinButton;

    public final RecyclerView messageList;

    public final TextView titleText;

    /**
     * Never assigned in the constructor, so it starts null.
     */
    protected EventListener mEventListener;

    public final TextView giftHintText;

    public final FrameLayout videoFull;

    public final ImageView reportButton;

    public final TextView hangUpButton;

    public final View myReserveLine;

    public final FrameLayout videoWidget;

    public final ImageView chatButton;

    public final SimpleDraweeView giftAnimView;

    public final SVGAImageView svgEffect;

    public final ConstraintLayout root;

    /**
     * Of 38 view parameters, 28 are stored. textView6 sits third, right after textView, and is
     * dropped, as are constraintLayout, imageView2, imageView5, imageView9, space, space2,
     * trumpetQueueView, textView2 and linearLayout. The generated subclass relies on this exact
     * order.
     */
    protected LiveRoomBinding3(Object obj, View view, int i, SimpleDraweeView simpleDraweeView, TextView textView, TextView textView6, FrameLayout frameLayout, SwitchButton switchButton, CountDownRing countDownRing, ConstraintLayout constraintLayout, ImageView imageView, ClockCountDownView clockCountDownView, LottieAnimationView lottieAnimationView, GiftsView giftsView, VideoChatInputView videoChatInputView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, SimpleDraweeView simpleDraweeView2, ImageView imageView7, ImageView imageView8, ImageView imageView9, RecyclerView recyclerView, Space space, SVGAImageView sVGAImageView, Space space2, TrumpetQueueView trumpetQueueView, TextView textView2, TextView textView3, TextView textView4, FrameLayout frameLayout2, ImageView imageView10, TextView textView5, LinearLayout linearLayout, View view2, FrameLayout frameLayout3, ImageView imageView11, SimpleDraweeView simpleDraweeView3, ConstraintLayout constraintLayout2) {
        super(obj, view, i);
        // The first ten assignments follow parameter order one to one, skipping only textView6 and
        // constraintLayout.
        this.avatar = simpleDraweeView;
        this.nickname = textView;
        this.container = frameLayout;
        this.muteSwitch = switchButton;
        this.countDownRing = countDownRing;
        this.genderIcon = imageView;
        this.countDownView = clockCountDownView;
        this.lottieEffect = lottieAnimationView;
        this.giftsView = giftsView;
        this.chatInput = videoChatInputView;
        // footerIcon takes imageView3 and giftRequestSend takes imageView6. The ImageViews between
        // them are skipped, so shifting a parameter moves every later field onto the wrong view.
        this.footerIcon = imageView3;
        this.closeIcon = imageView4;
        this.giftRequestSend = imageView6;
        this.giftRequestIcon = simpleDraweeView2;
        // giftButton and coinButton take imageView7 and imageView8; imageView9, which follows
        // them, has no field.
        this.giftButton = imageView7;
        this.coinButton = imageView8;
        this.messageList = recyclerView;
        // svgEffect is the SVGAImageView between the two dropped Space parameters.
        this.svgEffect = sVGAImageView;
        // titleText starts at textView3 because textView2 is unused.
        this.titleText = textView3;
        this.giftHintText = textView4;
        this.videoFull = frameLayout2;
        // reportButton is imageView10 and hangUpButton is textView5, so TextView and ImageView
        // numbering both resume after the dropped trumpetQueueView.
        this.reportButton = imageView10;
        this.hangUpButton = textView5;
        // myReserveLine is view2, the plain View that follows the dropped linearLayout.
        this.myReserveLine = view2;
        this.videoWidget = frameLayout3;
        this.chatButton = imageView11;
        this.giftAnimView = simpleDraweeView3;
        // root is the last parameter, constraintLayout2; the first ConstraintLayout, seventh in
        // the list, gets no field.
        this.root = constraintLayout2;
    }

    /**
     * Abstract, so storing the listener is left to the concrete binding class; the constructor
     * never sets it.
     */
    public abstract void setListener(EventListener eventListener);
}
