/*
 * Data-binding class for the R.layout.i_ layout, exposing its root constraint layout and a text
 * view named tvCountDown. Instances come from inflate, which falls back to the default binding
 * component. That leads to ViewDataBinding.inflateInternal.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.poly.live.R;

  public abstract class LottieItemBinding  extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView tvCountDown;

    /**
     * tvCountDown holds the messageText argument; the Lottie view is not stored as a field.
     */
    protected LottieItemBinding( Object bindingComponent,  View root,
                                               int localFieldCount,LottieAnimationView lottieView,
                                               @NonNull ConstraintLayout rootLayout,
                                               @NonNull TextView messageText) {
      super(bindingComponent, root, localFieldCount);
              this.rootLayout = rootLayout;
              this.tvCountDown = messageText;
    }

    @NonNull
    public static LottieItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot)  {
      // Supplies DataBindingUtil.getDefaultComponent() and delegates to the four-argument
      // overload.
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated
     */
    @Deprecated
    @NonNull
    public static LottieItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, Object bindingComponent) {
      // The view tree is built from R.layout.i_, and root and attachToRoot decide whether it is
      // attached.
      return ViewDataBinding.<LottieItemBinding>inflateInternal(inflater, R.layout.i_, root, attachToRoot, bindingComponent);
    }
}
