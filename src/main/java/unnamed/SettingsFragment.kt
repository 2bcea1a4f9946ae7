/*
 * Builds a settings screen with a header that shows a fixed version string, followed by three
 * tappable link rows. loadCache returns a placeholder at once. loadPage supplies the three
 * localized labels, and their order must match the positions onLinkClick switches on. Each holder
 * gets its binding in onItemChildClick and fills it in onItemClick2, so the binding step must come
 * first for a given view.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.poly.live.R
import com.poly.live.activity.PolyHostActivity
import com.poly.live.data.ApiResponse
import com.poly.live.module.base.BaseViewModel
import com.poly.live.module.base.RecycleViewFragment
import com.poly.live.module.base.ViewCreator
import com.poly.live.util.ResourceUtils
import com.poly.live.util.ViewUtils

class SettingsFragment : RecycleViewFragment<String, BaseViewModel>() {
    /**
     * Inner so that click handling can reach the fragment's mActivity and context.
     */
    inner class LinkViewHolder : ViewCreator<String> {
        private var binding: SingleTextBinding? = null
        override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View {
            return inflater.inflate(R.layout.da, parent, false)
        }

        override fun onItemChildClick(convertView: View?, type: Int) {
            binding = SingleTextBinding.bind(convertView!!)
        }

        override fun onItemClick2(position: Int, data: String, extra: Int) {
            binding!!.messageText.text = data
            // Set on every bind, replacing the previous listener, so a reused view reports the
            // position it now shows.
            binding!!.root.setOnClickListener { v: View -> onLinkClick(position, this@SettingsFragment, v) }
        }

        // Rows: 0 privacy policy, 1 terms of service, 2 contact us
        private fun onLinkClick(position: Int, fragment: SettingsFragment, view: View) {
            // A position outside 0 to 2 does nothing. Reordering the labels in loadPage would send
            // taps to the wrong target.
            when (position) {
                0 -> ViewUtils.openUrl(fragment.mActivity, "https://app.example/privacy")
                1 -> ViewUtils.openUrl(fragment.mActivity, "https://app.example/terms")
                2 -> {
                    // Requires the fragment to be attached, since both context and mActivity
                    // are asserted non-null.
                    fragment.context!!.let {
                        PolyHostActivity.launch(it,
                            9,
                            ProfileFragment.newArguments())
                        // Called right after launch, so the given enter and exit animations apply
                        // to that start.
                        fragment.mActivity!!.overridePendingTransition(R.anim.am, R.anim.ad)
                    }

                }
            }
        }

    }

    /**
     * Nested rather than inner, so it keeps no reference to the fragment. It ignores position and
     * data and always shows the same text.
     */
    class VersionViewHolder : ViewCreator<Any?> {
        private var binding: VersionItemBinding? = null
        override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View {
            return inflater.inflate(R.layout.d_, parent, false)
        }

        override fun onItemClick2(position: Int, data: Any?, extra: Int) {
            binding!!.versionText.text = "1.0.230203_1200_poly"
        }

        override fun onItemChildClick(convertView: View?, type: Int) {
            binding = VersionItemBinding.bind(convertView!!)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super, and toolbar is asserted non-null, so it must exist by this point.
        toolbar!!.setTbTitle(R.string.a3)
    }

    override fun createHeaderView(inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.e8, parent, false)
    }

    override fun createViewHolder(viewType: Int): ViewCreator<*> {
        return LinkViewHolder()
    }

    /**
     * A non-error response whose data is a bare Any, so the cache step never reports failure or
     * null data.
     */
    override fun loadCache(useCache: Boolean): ApiResponse<*> {
        val response: ApiResponse<Any> = ApiResponse()
        response.error = false
        response.data = Any()
        return response
    }

    /**
     * Ignores needRefresh, page and size, makes no request and always returns the same three rows
     * in the same order.
     */
    override fun loadPage(needRefresh: Boolean, page: Int, size: Int): ApiResponse<*> {
        val data: MutableList<String> = ArrayList()
        data.add(ResourceUtils.getString(R.string.kl))
        data.add(ResourceUtils.getString(R.string.mq))
        data.add(ResourceUtils.getString(R.string.d1))
        val response: ApiResponse<List<String>> = ApiResponse()
        response.data = data
        response.error = false
        return response
    }

    override fun createHeaderHolder(): ViewCreator<Any?> {
        return VersionViewHolder()
    }

    companion object {
        fun newInstance(args: Bundle?): SettingsFragment {
            val fragment = SettingsFragment()
            fragment.arguments = args
            return fragment
        }

        fun createArguments(): Bundle {
            val args = Bundle()
            args.putBoolean("arg_load_on_start", true)
            // Loads on start but does not refresh, and no load-more key is set.
            args.putBoolean("arg_need_refresh", false)
            return args
        }
    }
}
