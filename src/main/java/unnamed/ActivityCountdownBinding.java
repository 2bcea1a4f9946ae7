/*
 * Holds direct references to the eight views of the countdown purchase screen, so callers reach
 * them as fields instead of looking them up by id. A concrete subclass finds the views and passes
 * them to the constructor, and this base only stores them.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.poly.live.widget.player.ExoVideoView;

/**
 * Binding for layout activity_countdown (R.layout.a4).
 */
public abstract class ActivityCountdownBinding extends ViewDataBinding {

    public final ImageView ivClose;
    public final TextView tvTime;
    public final ConstraintLayout content;
    public final TextView tvCount;
    public final TextView tvDiscount;
    public final TextView tvPrice;
    public final TextView btnBuy;
    public final ExoVideoView videoPlayer;

    /**
     * localFieldCount goes straight to ViewDataBinding. Each view argument is stored unchanged, so
     * a null passed here stays null in its field.
     */
    protected ActivityCountdownBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivClose, TextView tvTime, ConstraintLayout content, TextView tvCount, TextView tvDiscount, TextView tvPrice, TextView btnBuy, ExoVideoView videoPlayer) {
        super(bindingComponent, root, localFieldCount);
        this.ivClose = ivClose;
        this.tvTime = tvTime;
        this.content = content;
        this.tvCount = tvCount;
        this.tvDiscount = tvDiscount;
        this.tvPrice = tvPrice;
        this.btnBuy = btnBuy;
        this.videoPlayer = videoPlayer;
    }
}
