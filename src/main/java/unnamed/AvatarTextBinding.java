/*
 * Data binding class that exposes three views of layout R.layout.ds as final fields: a Fresco
 * SimpleDraweeView, a ConstraintLayout and a TextView. Instances come from the static inflate
 * methods, which go through ViewDataBinding.inflateInternal and return a concrete subclass of this
 * abstract type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.poly.live.R;

public abstract class AvatarTextBinding extends ViewDataBinding {
  public final SimpleDraweeView photoImage;

  public final ConstraintLayout rootLayout;

  public final TextView nameText;

  /**
   * Views are matched to fields by argument position, not by parameter name; for example
   * btnClearCache becomes photoImage and csm_settings_id becomes rootLayout.
   */
  protected AvatarTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView btnClearCache, ConstraintLayout csm_settings_id, TextView csm_settings_id_content,
      ImageView imageItemNext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoImage = btnClearCache;
    this.rootLayout = csm_settings_id;
    this.nameText = csm_settings_id_content;
  }

  @NonNull
  public static AvatarTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the process-wide default binding component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AvatarTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters, and a null root supplies none.
    return ViewDataBinding.<AvatarTextBinding>inflateInternal(inflater, R.layout.ds, root, attachToRoot, component);
  }
}
