/*
 * Shows chat messages in a RecyclerView, appending each new message at the end and colouring its
 * text by whether it came from the sender.
 */
package com.poly.live.module.live.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.poly.live.R
import com.poly.live.data.model.chat.ChatMsg
import com.poly.live.util.ResourceUtils
import unnamed.ChatMsgItemBinding

class ChatMsgAdapter : RecyclerView.Adapter<ChatMsgAdapter.ChatMsgHolder>() {

    /**
     * Only grows: addMessage appends, and nothing shown here removes entries.
     */
    private val messages = ArrayList<ChatMsg>()

    override fun getItemCount(): Int = messages.size

    override fun onBindViewHolder(holder: ChatMsgHolder, position: Int) {
        holder.bind3(position, messages[position])
    }

    fun addMessage(msg: ChatMsg) {
        messages.add(msg)
        // The new message's index; for example, the third message notifies position 2.
        notifyItemInserted(itemCount - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatMsgHolder {
        return ChatMsgHolder(LayoutInflater.from(parent.context).inflate(R.layout.df, parent, false))
    }

    inner class ChatMsgHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: ChatMsgItemBinding = ChatMsgItemBinding.bind(itemView)

        fun bind3(position: Int, model: ChatMsg) {
            binding.tvContent.text = model.content
            // -1 is the ARGB int 0xFFFFFFFF, opaque white, used for messages not from the sender.
            binding.tvContent.setTextColor(if (model.isSender) ResourceUtils.getColor(R.color.hy) else -1)
        }
    }
}
