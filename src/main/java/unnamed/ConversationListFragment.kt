/*
 * Pages through V2TIMManager's conversation list, turns each entry into a ConversationItem and
 * shows the result in a RecyclerView through a BaseListAdapter. The view lifecycle owns the
 * adapter and the listener: onViewCreated sets the listener and starts a load, and onDestroyView
 * clears both. items is the one list the adapter reads, and only show changes it.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.poly.live.R
import com.poly.live.activity.PolyConversationActivity
import com.poly.live.app.deeplink.DeepLinkManager
import com.poly.live.module.base.BaseFragment
import com.poly.live.module.base.BaseListAdapter
import com.poly.live.module.base.BaseViewModel
import com.poly.live.module.base.ViewCreator
import com.poly.live.util.DateTimeFormatter
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback

/**
 * The messages tab's chats: the signed-in user's IM conversations, newest first, under the
 * customer-service entry, each with its last message, time and unread count. It reloads when a
 * conversation is created or changes, and then refreshes the tab badge too. A row opens its chat.
 */
class ConversationListFragment : BaseFragment<BaseViewModel>() {

    private val items = ArrayList<ConversationItem>()
    private var adapter: ConversationAdapter? = null

    private val conversationListener = object : V2TIMConversationListener() {
        override fun onNewConversation(conversationList: List<V2TIMConversation>) = reload()

        override fun onConversationChanged(conversationList: List<V2TIMConversation>) = reload()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = inflater.inflate(R.layout.fragment_conversation_list, container, false) as RecyclerView
        list.layoutManager = LinearLayoutManager(context)
        adapter = ConversationAdapter(context, items)
        list.adapter = adapter
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        V2TIMManager.getConversationManager().setConversationListener(conversationListener)
        reload()
    }

    override fun onDestroyView() {
        // Clearing the listener stops reloads triggered by the manager. Clearing adapter makes a
        // load still in flight end in show without touching the destroyed view.
        V2TIMManager.getConversationManager().setConversationListener(null)
        adapter = null
        super.onDestroyView()
    }

    fun reload() {
        // Each reload starts its own empty list, so overlapping reloads never mix pages; whichever
        // finishes last stays on screen.
        load(0L, ArrayList())
    }

    /**
     * Requests PAGE_SIZE conversations after nextSeq, appends the converted ones to loaded, and
     * repeats with result.nextSeq until isFinished. With 250 conversations, seq 0 gives 100, the
     * returned seq gives the next 100, and the third call gives the last 50 with isFinished true,
     * so show receives all 250. Conversations that fromConversation maps to null are skipped.
     */
    private fun load(nextSeq: Long, loaded: MutableList<ConversationItem>) {
        V2TIMManager.getConversationManager().getConversationList(nextSeq, PAGE_SIZE,
            object : V2TIMValueCallback<V2TIMConversationResult> {
                override fun onSuccess(result: V2TIMConversationResult) {
                    result.conversationList.mapNotNullTo(loaded) { ConversationItem.fromConversation(it) }
                    if (result.isFinished) {
                        show(loaded)
                    } else {
                        load(result.nextSeq, loaded)
                    }
                }

                // A failed page only logs. The pages gathered so far are dropped and the list on
                // screen stays as it was.
                override fun onError(code: Int, desc: String?) {
                    Logger2.warn(TAG, "conversation list failed: %s %s", code, desc)
                }
            })
    }

    private fun show(loaded: MutableList<ConversationItem>) {
        // A null adapter means the view is gone, so the loaded list is discarded.
        val adapter = adapter ?: return
        loaded.add(ConversationItem.createCustomService())
        // The customer-service entry is added before sorting, so its place comes from the
        // timestamp createCustomService gives it.
        loaded.sortByDescending { it.timestamp }
        items.clear()
        items.addAll(loaded)
        adapter.notifyDataSetChanged()
        UnreadCountRefresher().run()
    }

    private class ConversationAdapter(context: Context?, items: List<ConversationItem>) :
        BaseListAdapter<ConversationItem>(context, items) {
        override fun getViewType(position: Int, item: ConversationItem): Int = 0

        override fun getDelegate(position: Int): ViewCreator<ConversationItem> = ConversationRow()
    }

    private class ConversationRow : ViewCreator<ConversationItem> {
        /**
         * Set in onItemChildClick, so that call must reach this instance before onItemClick2;
         * otherwise reading row throws UninitializedPropertyAccessException.
         */
        private lateinit var row: AvatarItemBinding

        override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? =
            inflater.inflate(R.layout.dh, container, false)

        override fun onItemChildClick(view: View?, position: Int) {
            // Every row hides its label icon. A null view throws NullPointerException at the !!.
            row = AvatarItemBinding.bind(view!!)
            row.labelIcon.visibility = View.GONE
        }

        override fun onItemClick2(position: Int, entity: ConversationItem, viewId: Int) {
            // The customer-service entry is recognised by its type alone. It gets a title from a
            // string resource, an empty time label, and a deep link instead of a chat.
            val customService = entity.type == CUSTOM_SERVICE_TYPE
            row.avatar.setImageURI(entity.faceUrl)
            row.title.text = if (customService) row.root.context.getString(R.string.conversation_customer_service) else entity.showName
            row.subtitle.text = entity.lastMessageText
            row.label.text = if (customService) "" else
                DateTimeFormatter.formatRelativeTime(entity.timestamp, DateTimeFormatter.dateTimeFormatter)
            row.badge.text = entity.unreadCount.toString()
            // A count of 0 or less hides the badge, though its text is still set.
            row.badge.visibility = if (entity.unreadCount > 0) View.VISIBLE else View.GONE
            row.layout.setOnClickListener { v ->
                if (customService) {
                    v.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinkManager.URI_CUSTOMER_SERVICE)))
                } else {
                    PolyConversationActivity.launch(v.context, PolyConversationActivity.buildUri(entity.userId, entity.showName, null))
                }
            }
        }
    }

    companion object FACTORY {
        private const val TAG = "ConversationList"
        private const val PAGE_SIZE = 100
        /** The type ConversationItem.createCustomService gives its entry. */
        private const val CUSTOM_SERVICE_TYPE = -100

        fun create(): ConversationListFragment = ConversationListFragment()
    }
}
