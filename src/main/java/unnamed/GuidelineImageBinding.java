package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.poly.live.widget.RoundFrameLayout;

public abstract class GuidelineImageBinding extends ViewDataBinding {
  public final ImageView loadingIcon;

  public final Space header;

  /**
   * Only loadingIcon (icon) and header (spacer) are stored; the guidelines, image and tag views
   * are reachable only through the root.
   */
  protected GuidelineImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline gl1, Guideline gl2, ImageView icon, RoundedImageView image, RoundFrameLayout tag,
      FrameLayout tagLayout, Space spacer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingIcon = icon;
    this.header = spacer;
  }
}
