/*
 * Abstract data-binding base for a layout of five text views; it exposes none of them and keeps no
 * state of its own.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextLayoutBinding extends ViewDataBinding {
  protected TextLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView gl1, TextView gl2, TextView label, TextView tel, TextView tint) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
