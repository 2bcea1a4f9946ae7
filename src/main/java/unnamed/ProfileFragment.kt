/*
 * Shows a profile screen on BaseFragment by supplying header and content layouts and a toolbar
 * title.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.poly.live.R
import com.poly.live.module.base.BaseFragment
import com.poly.live.module.base.BaseViewModel

class ProfileFragment : BaseFragment<BaseViewModel>() {
    companion object {
        /**
         * The args are stored as the fragment's arguments even when null.
         */
        fun newInstance(args: Bundle?): ProfileFragment {
            val fragment = ProfileFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Returns an empty Bundle with no keys.
         */
        fun newArguments(): Bundle {
            val args = Bundle()
            return args
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assumes super.onViewCreated has left toolbar non-null; otherwise the !! throws.
        toolbar!!.setTbTitle(R.string.d1)
    }

    override fun createHeaderView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated with attachToRoot false, so the caller attaches it.
        return inflater.inflate(R.layout.e8, parent, false)
    }

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.cb, parent, false)
    }
}
