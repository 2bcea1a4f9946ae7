// Stand-in for the support-chat SDK's message list adapter (not in the tree): one plain row per
// message (the user's own on the right, the bot's and the agents' on the left, with the sender's
// name), the rating panel for a message of type 10. A long press on an answer opens the feedback
// dialog for it.
package com.miraro.chatbot.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.utils.StringUtils;

import java.util.List;

import unnamed.EvaluationPanel;
import unnamed.FeedbackDialogManager;

public class MessageAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<ChatMessage> messages;

    public MessageAdapter(Activity activity, List<ChatMessage> messages) {
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public ChatMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ChatMessage message = getItem(position);
        if (message.getType() == 10) {
            return new EvaluationPanel(activity, message).getView();
        }
        TextView row = new TextView(activity);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        row.setTextColor(message.getStatus() == 2 ? Color.RED : Color.BLACK);
        boolean own = message.getSenderType() == 0;
        row.setGravity(own ? Gravity.END : Gravity.START);
        String text = message.getMessage() == null ? "" : message.getMessage();
        row.setText(own || StringUtils.isEmpty(message.getSender()) ? text : message.getSender() + ": " + text);
        if (!own) {
            row.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    FeedbackDialogManager.getInstance().show(activity, "chat", message);
                    return true;
                }
            });
        }
        return row;
    }
}
