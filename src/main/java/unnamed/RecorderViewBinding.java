/*
 * Base binding for a recorder view holding a wave progress view, the record image and a cancel
 * image; inflate creates the generated subclass for the layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;
import com.poly.live.widget.recoder.RecordWaveView;

/**
 * Binding for layout view_recorder (R.layout.ie).
 */
public abstract class RecorderViewBinding extends ViewDataBinding {

    public final RecordWaveView progress;
    public final ImageView recorder;
    public final ImageView cancelView;

    /**
     * localFieldCount is passed through to ViewDataBinding, which sizes its observed-field
     * tracking by it.
     */
    protected RecorderViewBinding(Object bindingComponent, View root, int localFieldCount, RecordWaveView progress, ImageView recorder, ImageView cancelView) {
        super(bindingComponent, root, localFieldCount);
        this.progress = progress;
        this.recorder = recorder;
        this.cancelView = cancelView;
    }

    public static RecorderViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root only supplies layout parameters, as in LayoutInflater.
        return ViewDataBinding.inflateInternal(inflater, R.layout.ie, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
