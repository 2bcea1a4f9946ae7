/*
 * Gives the chat fragment typed access to its chat layout view. inflate creates it through the
 * library's inflateInternal with the default component, which picks the concrete subclass for this
 * layout and fills chatLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.poly.live.R;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;

/**
 * Binding for layout fragment_conversation_chat (R.layout.cd).
 */
public abstract class ChatFragmentBinding extends ViewDataBinding {

    public final AbsChatLayout chatLayout;

    protected ChatFragmentBinding(Object bindingComponent, View root, int localFieldCount, AbsChatLayout chatLayout) {
        super(bindingComponent, root, localFieldCount);
        this.chatLayout = chatLayout;
    }

    public static ChatFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.cd, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
