/*
 * Base RecyclerView holder for chat message rows, plus a factory that chooses a concrete holder
 * from the view type. Each holder keeps its item view, the shared MessageLayoutUI.Properties
 * instance as its style, the message list adapter and an item click listener. Subclasses draw a
 * message through bind. The factory inflates with the application context from AppContextHolder
 * rather than the parent's context.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.poly.live.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayoutUI;

public abstract class MessageViewHolder extends RecyclerView.ViewHolder {

    public com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter mAdapter;
    protected View mItemView;
    public MessageLayoutUI.Properties mLayoutStyle;
    protected MessageLayout.OnItemClickListener mLayoutListener;

    public MessageViewHolder(View v) {
        super(v);
        // Every holder receives the same shared Properties instance, so all rows read one set of
        // style values.
        mLayoutStyle = MessageLayoutUI.Properties.getInstance();
        mItemView = v;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Passing any adapter other than a MessageListAdapter throws ClassCastException here.
        mAdapter = (com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter) adapter;
    }


    public void setLayoutListener(MessageLayout.OnItemClickListener listener) {
        mLayoutListener = listener;
    }

    public abstract void bind(com.tencent.qcloud.tim.uikit.modules.message.MessageInfo msg, int position);


    public static class ViewHolderFactory {
        /**
         * How the holder is chosen: -99 returns early, using R.layout.fk. A value of 256 or more
         * creates an ExtendedTypeMessageHolder on R.layout.fs, which the default branch keeps.
         * Listed values get their own holder on R.layout.fr. Other values below 256 return null.
         * For example, type 300 gives ExtendedTypeMessageHolder, type 16 gives null, and type 80
         * gives FileMessageHolder.
         */
        public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent, RecyclerView.Adapter adapter,int viewType){
            final LayoutInflater inflater = LayoutInflater.from(com.tencent.qcloud.tim.uikit.AppContextHolder.getAppContext());
            MessageViewHolder holder = null;
            View view;
            if (viewType == -99) {
                view = inflater.inflate(R.layout.fk, parent, false);
                holder = new TypeMinus99MessageHolder(view);
                // Returning here skips the setAdapter call below, so this holder gets no adapter
                // from the factory.
                return holder;
            }

            if (viewType >= 256) {
                view = inflater.inflate(R.layout.fs, parent, false);
                holder = new ExtendedTypeMessageHolder(view);
            }

            view = inflater.inflate(R.layout.fr, parent, false);
            // types 32, 64 and 112 share one holder; unlisted types keep the holder chosen above
            switch (viewType) {
                case 0:
                    holder = new Type0MessageHolder(view);
                    break;
                case 32:
                    holder = new SharedTypeMessageHolder(view);
                    break;
                case 48:
                    holder = new Type48MessageHolder(view);
                    break;
                case 64:
                    holder = new SharedTypeMessageHolder(view);
                    break;
                case 80:
                    holder = new FileMessageHolder(view);
                    break;
                case 112:
                    holder = new SharedTypeMessageHolder(view);
                    break;
                case 128:
                    holder = new Type128MessageHolder(view);
                    break;
                case 129:
                    holder = new Type129MessageHolder(view);
                    break;
                case 130:
                    holder = new Type130MessageHolder(view);
                    break;
                case 131:
                    holder = new ImageMessageViewHolder(view);
                    break;
                case 132:
                    holder = new VoiceMessageHolder(view);
                    break;
                case 133:
                    holder = new VideoMessageHolder(view);
                    break;
                case 134:
                    holder = new Type134MessageHolder(view);
                    break;
                case 135:
                    holder = new Type135MessageHolder(view);
                    break;
                default:
                    break;
            }
            // Skips holders left null by unlisted types, so a null holder is returned to the
            // caller as is.
            if (holder != null) {
                holder.setAdapter(adapter);
            }

            return holder;
        }
    }

}
