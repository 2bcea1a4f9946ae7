/*
 * Lays out a fragment's root view as a RelativeLayout assembled from optional header, content,
 * bottom and footer views that subclasses supply, and drives a delayed lazy-load check that calls
 * onUserVisible or onUserInvisible. onAttach creates the Handler and presenter, and both
 * onActivityCreated and setUserVisibleHint reschedule the same lazy-load message. The Handler
 * delivers that message only once the created flag is set, reading the latest visibility flag at
 * that moment. onDetach clears the Handler queue and drops the activity, presenter and Handler, so
 * the post and message helpers do nothing outside the attach–detach window. It also manages one
 * progress dialog and binds AutoDispose to the fragment's ON_DESTROY event.
 */
package com.poly.live.module.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.View.NO_ID
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import autodispose2.AutoDispose
import autodispose2.AutoDisposeConverter
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider

import com.afollestad.materialdialogs.MaterialDialog
import com.poly.live.R
import com.poly.live.util.ViewUtils
import com.poly.live.widget.Toolbar
import com.poly.tracker.core.TrackModel
import com.poly.tracker.util.EventTracker

import io.reactivex.rxjava3.disposables.CompositeDisposable

import java.lang.ref.WeakReference

abstract class BaseFragment<P : BaseViewModel?> : Fragment(), AutoDisposeViewer {
    protected var mActivity: Activity? = null
    protected var presenter: P? = null
    protected var handler: FragmentHandler? = null
    protected var toolbar: Toolbar? = null
    protected val disposables = CompositeDisposable()
    private var progressDialog: MaterialDialog? = null
    private var created = false
    private var userVisible = false

    private val trackNodeDelegate = EventTracker.trackModel(this)

    protected val trackNode: TrackModel by trackNodeDelegate

    open val pageName : String? get() = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the fragment is attached to a context that is not an
        // Activity.
        mActivity = context as Activity
        handler = FragmentHandler(this)
        // The presenter is created here, before onCreateView, so the view factory methods can
        // already use it.
        presenter = createPresenter()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The created flag lets the Handler run visibility callbacks; any lazy-load message that
        // arrives before this point is dropped.
        created = true
        scheduleLazyLoadTask()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After dispose, anything added to this CompositeDisposable is disposed at once rather
        // than kept.
        disposables.dispose()
        disposables.clear()
    }

    override fun onDetach() {
        super.onDetach()
        if (handler != null) {
            // Pending lazy-load messages and posted runnables are discarded so none of them runs
            // against a detached fragment.
            handler!!.removeCallbacksAndMessages(null)
        }
        presenter = null
        mActivity = null
        handler = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The page name is written into the tracking node only when a subclass overrides pageName.
        pageName?.let {
            trackNode["cur_page"] = it
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val contentFirst = isContentFirst
        val bottomFloating = isBottomFloating
        val view = RelativeLayout(mActivity)
        view.id = R.id.cs
        view.layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        // Content is built with a null container, so any layout params it brings are replaced
        // below.
        val contentView = createContentView(inflater, null, savedInstanceState)
        if (contentView != null) if (contentView.id == NO_ID) contentView.id = R.id.cq
        var headerView: View? = null
        // In content-first order the content fills the whole root and the header is added after
        // it, so the header draws over the content instead of pushing it down.
        if (contentFirst) {
            if (contentView != null) {
                contentView.layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                view.addView(contentView)
            }
            headerView = createHeaderView(inflater, view, savedInstanceState)
            // The header gets the root as its container, so it is added only when
            // ViewUtils.hasChild says it is not already there.
            if (headerView != null && !ViewUtils.hasChild(view, headerView)) {
                view.addView(headerView)
            }
        } else {
            headerView = createHeaderView(inflater, view, savedInstanceState)
            if (headerView != null && !ViewUtils.hasChild(view, headerView)) {
                view.addView(headerView)
            }
            if (contentView != null) {
                val contentLayoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                if (headerView != null) {
                    // In this branch the header is the first child added, so child 0 is the view
                    // actually attached, and it gets an id if it has none so the content can be
                    // placed below it.
                    headerView = view.getChildAt(0)
                    if (headerView.id == NO_ID) {
                        headerView.id = R.id.ct
                    }
                    contentLayoutParams.addRule(RelativeLayout.BELOW, headerView.id)
                }
                contentView.layoutParams = contentLayoutParams
                view.addView(contentView)
            }
        }
        var bottomView = createBottomView(inflater, null)
        if (bottomView != null) {
            val centralLayoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            // -1 is RelativeLayout.TRUE, pinning the bottom view to the parent's bottom edge.
            centralLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1)
            bottomView.layoutParams = centralLayoutParams
            view.addView(bottomView)
            // A non-floating bottom view takes space from the content: the content ends above it,
            // so with a header the content sits between header and bottom view instead of under
            // either.
            if (!bottomFloating && contentView != null) {
                if (bottomView.id == NO_ID) {
                    bottomView.id = R.id.cr
                }
                // This cast holds because both branches above set RelativeLayout.LayoutParams on
                // the content.
                val contentLayoutParams: RelativeLayout.LayoutParams =
                    contentView.layoutParams as RelativeLayout.LayoutParams
                contentLayoutParams.addRule(RelativeLayout.ABOVE, bottomView.id)
                contentView.layoutParams = contentLayoutParams
            }
        }
        // The footer is added with whatever layout params it already has and no positioning rules,
        // and is skipped if it already sits in the root.
        bottomView = createFooterView(inflater, view, savedInstanceState)
        if (bottomView != null && !ViewUtils.hasChild(view, bottomView)) view.addView(bottomView)
        // The toolbar is looked up only inside the header; without a header it stays as it was.
        bindToolbar(headerView)
        return view
    }

    protected open fun onMessageReceived(msg: Message) {
    }

    protected open fun onUserVisible() {
        // 子类复写该方法，加载数据等操作。
    }

    protected open fun onUserInvisible() {
    }

    // 以下方法需要子类复写才会生效
    protected open fun createHeaderView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return null
    }

    protected val isContentFirst: Boolean
        get() = false


    protected open fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return null
    }

    protected open fun createFooterView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return null
    }


    protected open fun createBottomView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {
        return null
    }

    open fun createPresenter(): P? {
        return null
    }

    private fun bindToolbar(view: View?) {
        if (view == null) {
            return
        }
        // A missing R.id.a20 view leaves toolbar null, while a view of another type there throws
        // ClassCastException.
        toolbar = view.findViewById<View>(R.id.a20) as Toolbar?
    }

    protected val isBottomFloating: Boolean
        get() = false

    fun postDelayed(runnable: Runnable, delayMillis: Long) {
        // The post helpers do nothing before onAttach or after onDetach, because handler is null
        // then.
        if (handler != null) handler!!.postDelayed(runnable, delayMillis)
    }

    fun post(runnable: Runnable) {
        if (handler != null) handler!!.post(runnable)
    }

    override val viewer: AutoDisposeViewer
        get() = this

    override fun <X: Any> bindAutoDispose(): AutoDisposeConverter<X> {
        // Streams converted with this are disposed when the fragment's lifecycle reaches
        // ON_DESTROY.
        return AutoDispose.autoDisposable<X>(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
    }

    // 记录可见状态，并重新安排懒加载检查
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisible = isVisibleToUser
        scheduleLazyLoadTask()
    }

    /**
     * Removing and re-sending the message debounces it: for example setUserVisibleHint(true) at 0
     * ms and onActivityCreated at 5 ms leave one message at 25 ms, which sees created and
     * userVisible both true and calls onUserVisible once.
     */
    private fun scheduleLazyLoadTask() {
        // A visibility hint that arrives before onAttach schedules nothing, but its flag is kept
        // and used by the check that onActivityCreated schedules.
        if (handler != null) {
            handler!!.removeMessages(LAZY_LOAD_TASK_ID)
            handler!!.sendEmptyMessageDelayed(LAZY_LOAD_TASK_ID, 20)
        }
    }

    fun removeMessage(msgWhat: Int) {
        if (handler != null) {
            handler!!.removeMessages(msgWhat)
        }
    }

    /**
     * Sending LAZY_LOAD_TASK_ID through this also triggers the visibility callbacks, so other
     * message codes should differ from it.
     */
    fun sendMessageDelayed(msgWhat: Int, delayMillis: Long) {
        if (handler != null) {
            handler!!.sendEmptyMessageDelayed(msgWhat, delayMillis)
        }
    }

    open fun showProgress(content: String, cancelable: Boolean) {
        // Any earlier dialog is dismissed first, because the field holds only the newest one.
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }
        val builder = MaterialDialog.Builder(requireContext())
        builder.content(content)
        builder.cancelable(cancelable)
        // An indeterminate spinner; the -1 maximum is not used in this mode.
        builder.progress(true, -1)
        progressDialog = builder.build()
        if (progressDialog != null) {
            progressDialog!!.show()
        }
    }

    open fun hideProgress() {
        // The dialog is dismissed but kept, and showProgress replaces it on the next call.
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }

    /**
     * Holding the fragment weakly keeps queued messages from keeping it in memory; the no-argument
     * Handler uses the looper of the thread that builds it, which is onAttach's thread.
     */
    class FragmentHandler(fragment: BaseFragment<*>) : Handler() {
        private val fragmentRef: WeakReference<BaseFragment<*>> = WeakReference(fragment)
        override fun handleMessage(msg: Message) {
            val fragment = fragmentRef.get()
            // Fragment 已回收或已分离时不再处理消息
            if (fragment == null || fragment.isDetached) {
                return
            }
            // Subclasses see every message, lazy-load ones included, before the visibility check
            // runs.
            fragment.onMessageReceived(msg)
            if (msg.what == LAZY_LOAD_TASK_ID) {
                // If the activity is not yet created, the message is dropped; onActivityCreated
                // schedules a fresh one later.
                if (fragment.created) {
                    if (fragment.userVisible) {
                        fragment.onUserVisible()
                    } else {
                        fragment.onUserInvisible()
                    }
                }
            }
        }
    }

    companion object {
        const val LAZY_LOAD_TASK_ID = 10010
    }
}
