// Stand-in for TUIKit's MessageListAdapter (Tencent's IM UI kit, not served): lists a chat's messages (oldest first)
// in a MessageLayout. Its rows are the app's own holders, made by unnamed.MessageViewHolder.ViewHolderFactory from
// each message's kind (getMsgType()).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import unnamed.MessageViewHolder;

public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<com.tencent.qcloud.tim.uikit.modules.message.MessageInfo> items;
    private MessageLayout messageLayout;

    public MessageListAdapter(List<com.tencent.qcloud.tim.uikit.modules.message.MessageInfo> items) {
        this.items = items;
    }

    /**
     * Position 0 is the first message in this stub, unlike TUIKit's adapter, which keeps a loading
     * header row at position 0 and gives the message at the position minus one.
     */
    public com.tencent.qcloud.tim.uikit.modules.message.MessageInfo getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getMsgType();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        messageLayout = recyclerView instanceof MessageLayout ? (MessageLayout) recyclerView : null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = MessageViewHolder.ViewHolderFactory.createViewHolder(parent, this, viewType);
        // A kind the app has no row for shows as an empty row.
        return holder != null ? holder : new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MessageViewHolder) {
            MessageViewHolder row = (MessageViewHolder) holder;
            row.setLayoutListener(messageLayout == null ? null : messageLayout.getOnItemClickListener());
            row.bind(items.get(position), position);
        }
    }
}
