/*
 * Pages a grid of items through a ViewPager: each element set by setPages becomes one page, shown
 * as a new 4-column RecyclerView with its own VideoGiftItemAdapter. Placeholder, spacing and click
 * listener are stored on the outer adapter and read when a page is built or bound. Binding a
 * VPBProp records its download URL and row position in positionMap. Download callbacks from
 * ChatHelper whose URL is in that map are sent to a main-looper Handler. The Handler refreshes the
 * matching row, posts a VpbPropHolder on success and shows a toast on failure.
 */
package com.poly.live.module.live.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.poly.live.R
import com.poly.live.app.AppContext
import com.poly.live.data.model.chat.VPBProp
import com.poly.live.module.base.BaseListAdapter
import com.poly.live.module.base.GridDividerDecoration
import com.poly.live.module.base.ViewCreator
import com.poly.live.module.chat.helper.ChatHelper
import com.poly.live.module.chat.helper.ChatPropResolver
import com.poly.live.module.chat.helper.EmptyChatListener
import com.poly.live.util.ResourceUtils
import com.poly.live.util.ToastUtils
import unnamed.DownloadTask
import unnamed.OnItemClickListener
import unnamed.PropItemBinding
import unnamed.VpbPropHolder
import unnamed.post

abstract class AbsWidgetsAdapter<D>(private val context: Context) : PagerAdapter() {

    /**
     * Each element is one page's item list, so getCount equals its size.
     */
    private val items: ArrayList<List<D>> = ArrayList<List<D>>()
    private var placeholderRes: Int = 0
    /**
     * Read only in instantiateItem, so a change reaches only pages built afterwards; clickListener
     * behaves the same way.
     */
    private var itemSpacing: Int = 0
    private var clickListener: OnItemClickListener<VPBProp>? = null

    /**
     * A new instance is made for every instantiated page, and each one registers its own download
     * listener with ChatHelper.
     */
    inner class VideoGiftItemAdapter(
        c: Context,
        data: List<D>?,
        private val listener: OnItemClickListener<VPBProp>?
    ) : BaseListAdapter<D>(c, data), Handler.Callback, LifecycleObserver {

        /**
         * Bound to the main looper, so download callbacks arriving on any thread are handled on
         * the main thread, where notifyItemChanged runs.
         */
        private val handler: Handler = Handler(Looper.getMainLooper(), this)
        /**
         * Fixed at -2, so the WHAT_DOWNLOADING check passes for every looked-up position,
         * including the default 0.
         */
        private val currentPosition = -2
        /**
         * Maps a download URL to the position last bound with it; if two rows share a URL, only
         * the later bind is kept.
         */
        private var positionMap:MutableMap<String,Int> = mutableMapOf()

        /**
         * Only downloads whose URL this page has bound are forwarded, with the URL as the message
         * object.
         */
        private val downloadListener = object : EmptyChatListener() {
            override fun onDownloadProgress(task: DownloadTask, progress: Int, complete: Int) {
                if (positionMap.containsKey(task.getUrl())){
                    handler.sendMessage(handler.obtainMessage(WHAT_DOWNLOADING, task.getUrl()))
                }
            }

            override fun onDownloadComplete(task: DownloadTask) {
                if (positionMap.containsKey(task.getUrl())){
                    handler.sendMessage(handler.obtainMessage(WHAT_DOWNLOAD_SUCCESS, task.getUrl()))
                }
            }

            override fun onDownloadError(task: DownloadTask, e: Throwable) {
                if (positionMap.containsKey(task.getUrl())){
                    handler.sendMessage(handler.obtainMessage(WHAT_DOWNLOAD_FAILED, task.getUrl()))
                }
            }
        }

        /**
         * onDestory is called only when c is a LifecycleOwner; otherwise nothing in this class
         * removes the listener.
         */
        init {
            if (c is LifecycleOwner){
                c.lifecycle.addObserver(this)
            }
            ChatHelper.getInstance().addDownloadListener(downloadListener)
        }

        /**
         * Returns true for the three download codes; false lets Handler fall back to its own
         * handleMessage.
         */
        override fun handleMessage(msg: Message): Boolean {
            when (msg.what) {
                WHAT_DOWNLOADING -> {
                    val p = positionMap[msg.obj as String] ?: 0
                    if (currentPosition != p) {
                        didReceivedNotification(msg)
                    }
                    return true
                }
                WHAT_DOWNLOAD_SUCCESS -> {
                    val p = positionMap[msg.obj as String]
                    // The position is checked against itemCount before getItem; an unknown URL
                    // skips the post but still refreshes a row.
                    if (p != null && p < itemCount) {
                        val item = getItem(p)
                        if (item is VPBProp) {
                            post(VpbPropHolder(item))
                        }
                    }
                    didReceivedNotification(msg)
                    return true
                }
                WHAT_DOWNLOAD_FAILED -> {
                    didReceivedNotification(msg)
                    // The toast uses the application context, so it does not depend on this page's
                    // view.
                    ToastUtils.showShortResToast(AppContext.getContext(), R.string.dy)
                    return true
                }
            }
            return false
        }

        /**
         * Unregisters the listener, then drops queued messages and URL mappings, so no refresh
         * reaches a destroyed page.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestory(){
            ChatHelper.getInstance().removeDownloadListener(downloadListener)
            handler.removeMessages(WHAT_DOWNLOADING)
            handler.removeMessages(WHAT_DOWNLOAD_SUCCESS)
            handler.removeMessages(WHAT_DOWNLOAD_FAILED)
            positionMap.clear()
        }

        fun getHandler(): Handler = handler

        override fun getViewType(position: Int, data: D): Int = 0

        @Suppress("UNCHECKED_CAST")
        override fun getDelegate(viewType: Int): ViewCreator<D> = PropItemHolder(this, listener) as ViewCreator<D>

        /**
         * An unknown URL falls back to 0, so row 0 is refreshed if the list is non-empty; negative
         * or too-large positions are ignored.
         */
        fun didReceivedNotification(message: Message) {
            val p = positionMap[message.obj as String] ?: 0
            if (p >= 0 && p < itemCount) {
                notifyItemChanged(p)
            }
        }

        fun getPositionMap(): MutableMap<String, Int> = positionMap
    }

    inner class PropItemHolder(
        private val adapter: VideoGiftItemAdapter,
        private val listener: OnItemClickListener<VPBProp>?
    ) : ViewCreator<Any> {

        /**
         * Set only in createView, so onItemClick2 and onItemChildClick must run after it.
         */
        private lateinit var videoPropItemBinding: PropItemBinding
        private var parentGroup:ViewGroup? = null

        override fun createView(inflater: LayoutInflater, parentView: ViewGroup?): View {
            this.parentGroup = parentView
            videoPropItemBinding = PropItemBinding.inflate(inflater, parentView, false)
            return videoPropItemBinding.root
        }

        private fun handleItemClick(holder: PropItemHolder, model: VPBProp, view: View) {
            holder.listener?.onItemClick(model)
        }

        /**
         * Binds one prop. Props that are not built in get a visible status view and alpha 128 only
         * if they have a non-empty id and the loader reports them pending. Built-in props always
         * get alpha 255 and no status view.
         */
        override fun onItemClick2(position: Int, model: Any, purpose: Int) {
            if (model is VPBProp) {
                videoPropItemBinding.ivCorner.visibility = View.GONE
                val prop = model
                // The obtain tag is shown only when obtainMethod equals 1.
                videoPropItemBinding.ivObtainTag.visibility = if (prop.obtainMethod == 1) View.VISIBLE else View.GONE
                videoPropItemBinding.tvPrice.setText(prop.gemsPrice.toString())
                val isDefault = ChatPropResolver.isBuiltIn(prop)
                if (isDefault) {
                    videoPropItemBinding.ivProp.imageAlpha = 255
                    videoPropItemBinding.statusView.visibility = View.GONE
                } else {
                    val generator = ChatPropResolver.getPropLoader()
                    val hasDownloaded = !TextUtils.isEmpty(prop.id) && generator != null && generator.isPending(prop)
                    videoPropItemBinding.statusView.visibility = if (hasDownloaded) View.VISIBLE else View.GONE
                    videoPropItemBinding.ivProp.imageAlpha = if (hasDownloaded) 128 else 255
                }

                // The placeholder is set before setImageURI; an empty icon URL leaves the
                // placeholder showing.
                videoPropItemBinding.ivProp.hierarchy.setPlaceholderImage(getPlaceholderRes())

                val bgUrl = ChatPropResolver.getIconUrl(prop)
                if (!TextUtils.isEmpty(bgUrl)) {
                    videoPropItemBinding.ivProp.setImageURI(bgUrl)
                }

                videoPropItemBinding.root.setOnClickListener {
                    handleItemClick(this, model, it)
                }
                // Records this row under the prop's download URL, so later download messages can
                // find the row to refresh.
                adapter.getPositionMap()[ChatPropResolver.getDownloadUrl(prop)] = position
            }
        }

        override fun onItemChildClick(childView: View?, position: Int) {
            // Makes two rows fill the parent with 1 dp between them; for example, a 400 px parent
            // with 1 dp = 2 px gives (400 - 2) / 2 = 199.
            val height = ((parentGroup?.height ?: 0) - ResourceUtils.dpToPx(1F)) / 2
            val layoutParams = videoPropItemBinding.root.layoutParams
            // The layout params are reassigned only when the height differs, avoiding a layout
            // request on every call.
            if (layoutParams.height != height) {
                layoutParams.height = height
                videoPropItemBinding.root.layoutParams = layoutParams
            }
        }
    }





    override fun getCount(): Int = items.size

    /**
     * instantiateItem returns the page view itself as the key object, so plain equality matches
     * them.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun instantiateItem(viewGroup: ViewGroup, position: Int): Any {
        val recyclerView = RecyclerView(viewGroup.context)
        recyclerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        recyclerView.addItemDecoration(GridDividerDecoration(context, itemSpacing))
        // The page adapter takes the current page list and listener, so a later setClickListener
        // call reaches only pages built afterwards.
        recyclerView.adapter = VideoGiftItemAdapter(context, items[position], clickListener)
        viewGroup.addView(recyclerView)
        return recyclerView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        if (obj is View){
            container.removeView(obj)
        }
    }

    /**
     * Every page is reported as gone, so notifyDataSetChanged destroys and rebuilds all pages with
     * the new lists.
     */
    override fun getItemPosition(obj: Any): Int = PagerAdapter.POSITION_NONE

    fun setPlaceholderRes(placeholderRes: Int) {
        this.placeholderRes = placeholderRes
    }

    fun getPlaceholderRes(): Int {
        return placeholderRes
    }

    fun setItemSpacing(itemSpacing: Int) {
        this.itemSpacing = itemSpacing
    }

    fun setClickListener(clickListener: OnItemClickListener<VPBProp>?) {
        this.clickListener = clickListener
    }

    /**
     * Null is ignored; an empty list removes all pages.
     */
    fun setPages(pages: List<List<D>>?) {
        if (pages != null){
            items.clear()
            items.addAll(pages)
            notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * Message codes handled by each page's Handler callback.
         */
        private const val WHAT_DOWNLOADING = 1049
        private const val WHAT_DOWNLOAD_SUCCESS = 1050
        private const val WHAT_DOWNLOAD_FAILED = 1051
    }
}
