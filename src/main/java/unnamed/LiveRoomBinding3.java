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

/**
 * Live room binding with no inflate helpers, so instances come only from a concrete subclass.
 */
public abstract class LiveRoomBinding3 extends ViewDataBinding {

    public final SimpleDraweeView avatar;

    public final TextView nickname;

    public final FrameLayout container;

    public final SwitchButton delayButton;

    public final CountDownRing delayCountdown;

    public final ImageView delayIcon;

    public final ClockCountDownView door;

    public final LottieAnimationView doorLottie;

    public final GiftsView giftView;

    public final VideoChatInputView inputView;

    public final ImageView lanternImage;

    public final ImageView lanternTodayImage;

    public final ImageView lightImage;

    public final SimpleDraweeView lightLineContainer;

    public final ImageView lightStartImage;

    public final ImageView lightTodayImage;

    public final RecyclerView msgList;

    public final TextView myData;

    protected EventListener mEventListener;

    public final TextView myPrice;

    public final FrameLayout myReservationLayout;

    public final ImageView myReservationStatus;

    public final TextView myReservationText;

    public final View myReserveLine;

    public final FrameLayout myReserveTimeLayout;

    public final ImageView queueButton;

    public final SimpleDraweeView roomCover;

    public final SVGAImageView rouletteSvg;

    public final ConstraintLayout root;

    /**
     * Views are matched by argument position, not name, so the order must stay as the caller
     * passes it. These arguments are not kept: textView2, textView6, imageView2, imageView5,
     * imageView9, both Spaces, the TrumpetQueueView, the LinearLayout and the first
     * ConstraintLayout.
     */
    protected LiveRoomBinding3(Object obj, View view, int i, SimpleDraweeView simpleDraweeView, TextView textView, TextView textView6, FrameLayout frameLayout, SwitchButton switchButton, CountDownRing countDownRing, ConstraintLayout constraintLayout, ImageView imageView, ClockCountDownView clockCountDownView, LottieAnimationView lottieAnimationView, GiftsView giftsView, VideoChatInputView videoChatInputView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, SimpleDraweeView simpleDraweeView2, ImageView imageView7, ImageView imageView8, ImageView imageView9, RecyclerView recyclerView, Space space, SVGAImageView sVGAImageView, Space space2, TrumpetQueueView trumpetQueueView, TextView textView2, TextView textView3, TextView textView4, FrameLayout frameLayout2, ImageView imageView10, TextView textView5, LinearLayout linearLayout, View view2, FrameLayout frameLayout3, ImageView imageView11, SimpleDraweeView simpleDraweeView3, ConstraintLayout constraintLayout2) {
        super(obj, view, i);
        this.avatar = simpleDraweeView;
        this.nickname = textView;
        this.container = frameLayout;
        this.delayButton = switchButton;
        this.delayCountdown = countDownRing;
        this.delayIcon = imageView;
        this.door = clockCountDownView;
        this.doorLottie = lottieAnimationView;
        this.giftView = giftsView;
        this.inputView = videoChatInputView;
        // lanternImage takes imageView3 and lightImage takes imageView6. The ImageViews between
        // them are skipped, so shifting a parameter moves every later field onto the wrong view.
        this.lanternImage = imageView3;
        this.lanternTodayImage = imageView4;
        this.lightImage = imageView6;
        this.lightLineContainer = simpleDraweeView2;
        this.lightStartImage = imageView7;
        this.lightTodayImage = imageView8;
        this.msgList = recyclerView;
        this.rouletteSvg = sVGAImageView;
        // myData starts at textView3 because textView2 is unused.
        this.myData = textView3;
        this.myPrice = textView4;
        this.myReservationLayout = frameLayout2;
        this.myReservationStatus = imageView10;
        this.myReservationText = textView5;
        this.myReserveLine = view2;
        this.myReserveTimeLayout = frameLayout3;
        this.queueButton = imageView11;
        this.roomCover = simpleDraweeView3;
        // root is the second ConstraintLayout, the last argument. The earlier one is not kept.
        this.root = constraintLayout2;
    }

    /**
     * Despite the method name, the argument type is EventListener.
     */
    public abstract void setViewModel(EventListener eventListener);
}
