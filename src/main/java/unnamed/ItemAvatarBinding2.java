/*
 * Abstract data-binding class for layout bi that holds typed references to an icon, a photo and
 * two text views. Instances come from the inflate methods, which delegate to
 * ViewDataBinding.inflateInternal and cast the result.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.poly.live.R;

public abstract class ItemAvatarBinding2 extends ViewDataBinding {

  public final ImageView iconView;

  public final SimpleDraweeView photoView;

  public final TextView subtitleView;

  public final TextView titleView;

  /**
   * Of the views passed in, the LinearLayout and the first and third TextView are not kept;
   * titleView takes the second TextView and subtitleView the fourth.
   */
  protected ItemAvatarBinding2(Object obj, View view, int i, ImageView imageView, SimpleDraweeView simpleDraweeView, LinearLayout linearLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
    super(obj, view, i);
    this.iconView = imageView;
    this.photoView = simpleDraweeView;
    this.titleView = textView2;
    this.subtitleView = textView4;
  }

  /**
   * Uses the app-wide default DataBindingComponent, and z is passed on as the attach-to-parent
   * flag.
   */
  public static ItemAvatarBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
    return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAvatarBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
    return (ItemAvatarBinding2) ViewDataBinding.inflateInternal(layoutInflater, R.layout.bi, viewGroup, z, obj);
  }
}
