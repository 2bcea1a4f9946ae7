package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;
import com.poly.live.widget.player.ExoVideoView;

/**
 * Binding for layout fragment_anchor_video (R.layout.c9).
 */
public abstract class VideoPlayerBindingBase extends ViewDataBinding {

    public final ImageView coverView;
    public final FrameLayout layer;
    public final ProgressBar placeholderView;
    public final ExoVideoView videoView;

    protected VideoPlayerBindingBase(Object bindingComponent, View root, int localFieldCount, TableLayout tableLayout, ImageView coverView, FrameLayout layer, ProgressBar placeholderView, ExoVideoView videoView) {
        super(bindingComponent, root, localFieldCount);
        this.coverView = coverView;
        this.layer = layer;
        this.placeholderView = placeholderView;
        this.videoView = videoView;
    }

    public static VideoPlayerBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.c9, root, attachToRoot, DataBindingUtil.getDefaultComponent());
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
