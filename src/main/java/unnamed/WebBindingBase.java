/*
 * Abstract holder for a web screen's progress bar, container and WebView. A subclass finds the
 * views, and the protected constructor stores them in public final fields. It binds no variables
 * or observed fields, so both overrides return false.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout webview_layout (R.layout.in).
 */
public abstract class WebBindingBase extends ViewDataBinding {

    public final ProgressBar progressBar;
    public final FrameLayout rootLayout;
    public final WebView wvContent;

    protected WebBindingBase(Object bindingComponent, View root, int localFieldCount, ProgressBar progressBar, FrameLayout rootLayout, WebView wvContent) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.rootLayout = rootLayout;
        this.wvContent = wvContent;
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
