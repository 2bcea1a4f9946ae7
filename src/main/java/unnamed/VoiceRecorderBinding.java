/*
 * Abstract data-binding class for a voice-recording layout that exposes a ProgressBar, the
 * recording container and a VoiceLineView. Its inflate overloads create it through
 * ViewDataBinding.inflateInternal, and the three-argument form supplies DataBindingUtil's default
 * component.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.poly.live.widget.recoder.VoiceLineView;

public abstract class VoiceRecorderBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ConstraintLayout voiceRecordingContainer;
    @NonNull
    public final VoiceLineView voiceLineView;

    protected VoiceRecorderBinding(Object component, View root, int itemColumn,
        ProgressBar progressBar, ConstraintLayout recordLayout, VoiceLineView voiceLineView) {
        super(component, root, itemColumn);
        this.progressBar = progressBar;
        this.voiceLineView = voiceLineView;
        // voiceRecordingContainer is the recordLayout argument.
        this.voiceRecordingContainer = recordLayout;
    }

    @NonNull
    public static VoiceRecorderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VoiceRecorderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout is given as a numeric resource ID rather than an R.layout constant, so it
        // must match the ID in the built resources for the cast to hold.
        return ((VoiceRecorderBinding)ViewDataBinding.<VoiceRecorderBinding>inflateInternal(inflater, 2131493219,
            root, attachToRoot, component));
    }
}
