/*
 * Shows one of four states over a content view: a spinner, an empty placeholder, a failure
 * placeholder, or the content itself held in mainView. The three placeholders start as ViewStubs
 * in R.layout.ef and are inflated the first time they are shown. After that they are only switched
 * between VISIBLE and GONE. Each show method hides the other placeholders, and each text or image
 * setter first calls its show method so the matching holder exists before it is written to.
 * Tapping an inflated empty or failure view goes through handleReloadClick.
 */
package com.poly.live.module.base.loading

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.poly.live.R

class DefaultLoadingView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : LoadingView(context, attrs) {

    /**
     * Created together with emptyView on the first showEmptyView call and null until then, which
     * is why every empty setter calls showEmptyView before writing.
     */
    private var emptyHolder: EmptyHolder? = null
    private var failedHolder: FailedHolder? = null

    /**
     * Null means the stub has not been inflated yet; each show method uses this check to choose
     * between inflating and just making the view visible again.
     */
    private var emptyView: View? = null
    private var failedView: View? = null

    /**
     * A ViewStub can be inflated only once, so the inflated result is kept in emptyView,
     * failedView and loadingView instead of calling inflate again.
     */
    private lateinit var emptyStub: ViewStub
    private lateinit var reloadStub: ViewStub
    private lateinit var loadingStub: ViewStub
    private var loadingView: View? = null

    init {
        // Inflating with this as the parent attaches the stubs as children, so bindViews can find
        // them by id right after.
        LayoutInflater.from(context).inflate(R.layout.ef, this)
        bindViews(this)
    }

    private fun bindViews(root: View) {
        loadingStub = root.findViewById(R.id.a7j)
        reloadStub = root.findViewById(R.id.a7k)
        emptyStub = root.findViewById(R.id.a7i)
    }

    override fun showLoadingView() {
        // 如果显示转轮，则应该隐藏实际内容以及状态窗口
        mainView?.visibility = View.GONE

        // The first call inflates the stub, and the inflated view is visible by default, so only
        // later calls have to set the visibility.
        if (loadingView == null) {
            loadingView = loadingStub.inflate()
        } else {
            loadingView?.visibility = View.VISIBLE
        }

        // Error 和 EmptyView 需要隐藏
        failedView?.visibility = View.GONE
        emptyView?.visibility = View.GONE
    }

    override fun showEmptyView() {
        // 如果状态窗口显示，状态窗口应该变为可见，实际内容隐藏
        mainView?.visibility = View.GONE

        if (emptyView == null) {
            // A click anywhere on the empty placeholder shows the spinner and notifies the reload
            // listener through handleReloadClick.
            emptyView = emptyStub.inflate().apply {
                setOnClickListener {
                    handleReloadClick(it)
                }
                emptyHolder = EmptyHolder(this)
            }
        } else {
            emptyView?.visibility = View.VISIBLE
        }

        // Error 和 Loading 需要隐藏
        loadingView?.visibility = View.GONE
        failedView?.visibility = View.GONE
    }

    override fun showFailView() {
        // 如果状态窗口显示，状态窗口应该变为可见，实际内容隐藏
        mainView?.visibility = View.GONE

        if (failedView == null) {
            // The failure placeholder gets the same reload click handling as the empty
            // placeholder.
            failedView = reloadStub.inflate().apply {
                setOnClickListener {
                    handleReloadClick(it)
                }
                failedHolder = FailedHolder(this)
            }
        } else {
            failedView?.visibility = View.VISIBLE
        }

        // Loading 和 EmptyView 需要隐藏
        loadingView?.visibility = View.GONE
        emptyView?.visibility = View.GONE
    }

    override fun showContent() {
        // 如果内容需要显示，则所有额外的视图都应该隐藏

        // 核心内容变为可见
        mainView?.visibility = View.VISIBLE

        // 其他视图不可见
        emptyView?.visibility = View.GONE
        loadingView?.visibility = View.GONE
        failedView?.visibility = View.GONE
    }

    override fun setMainEmptyTitle(title: String) {
        // Calling showEmptyView switches the widget into the empty state, so calling this setter
        // while content is shown hides the content.
        showEmptyView()
        emptyHolder?.titleTextView?.text = title
    }

    override fun setViceEmptyTitle(viceTitle: String) {
        showEmptyView()
        emptyHolder?.subTitleTextView?.text = viceTitle
    }

    override fun setEmptyImage(imageRes: Int) {
        showEmptyView()
        emptyHolder?.imageView?.setImageResource(imageRes)
    }

    override fun setFailedImage(imageRes: Int) {
        // Calling showFailView first guarantees failedHolder exists and moves the widget into the
        // failure state.
        showFailView()
        failedHolder?.imageView?.setImageResource(imageRes)
    }

    override fun setFailText(text: String) {
        showFailView()
        failedHolder?.textView?.text = text
    }

    /**
     * The button is hidden until this call makes it visible; its clicks go to the given listener,
     * not to the reload handler on the surrounding placeholder.
     */
    override fun setActionButton(text: String, listener: OnClickListener?) {
        showEmptyView()
        emptyHolder?.actionTextView?.visibility = View.VISIBLE
        emptyHolder?.actionTextView?.text = text
        emptyHolder?.actionTextView?.setOnClickListener(listener)
    }

    /**
     * Looks up the empty layout's children once, when the stub is inflated, so the setters can
     * reuse them without repeated lookups.
     */
    private class EmptyHolder(itemView: View) {
        val imageView: ImageView = itemView.findViewById(R.id.or)
        val titleTextView: TextView = itemView.findViewById(R.id.a43)
        val subTitleTextView: TextView = itemView.findViewById(R.id.a57)
        val actionTextView: Button = itemView.findViewById(R.id.dl)
    }

    /**
     * Holds the failure layout's image and text, looked up once when that stub is inflated.
     */
    private class FailedHolder(itemView: View) {
        val imageView: ImageView = itemView.findViewById(R.id.ww)
        val textView: TextView = itemView.findViewById(R.id.a4u)
    }
}
