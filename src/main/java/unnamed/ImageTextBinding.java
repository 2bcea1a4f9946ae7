/*
 * Binding base that stores one image and one text view from the layout's views.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {

    public final ImageView imageView;
    public final TextView textView;
    protected ImageTextBinding( Object _bindingComponent, View _root, int _localFieldCount, TextView tv1,ImageView imageView, ImageView iv2, TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        // Stores the second image argument and the last text argument; the earlier ones are not
        // stored as fields.
        this .imageView = imageView;
        this .textView = textView;
    }

}
