/*
 * Binding base for a layout holding a drawee image view and an SVGA animation view, stored as the
 * fields iv and svgaAnimView.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGAImageView;

public abstract class DraweeSvgaBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView iv;

  @NonNull
  public final SVGAImageView svgaAnimView;

  protected DraweeSvgaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView imageView, SVGAImageView svgaView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = imageView;
    this.svgaAnimView = svgaView;
  }
}
