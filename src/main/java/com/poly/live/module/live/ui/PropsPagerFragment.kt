/*
 * Shows props as pages in a pager with an indicator. The bundle's "source" flag picks the two
 * drawables for the adapter, and its "data" entry supplies the pages. The click listener is read
 * when the view is created, so setProps must be called before that to take effect.
 */
package com.poly.live.module.live.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.poly.live.R
import com.poly.live.app.AppContext
import com.poly.live.data.model.chat.VPBProp
import com.poly.live.module.live.adapter.GiftWidgetsAdapter
import com.poly.live.util.DisplayUtils
import unnamed.IndicatorPagerBinding
import unnamed.OnItemClickListener

class PropsPagerFragment : Fragment() {
    private var binding: IndicatorPagerBinding? = null
    private var adapter: GiftWidgetsAdapter? = null
    private var props: OnItemClickListener<VPBProp>? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so the pager's layout params are set explicitly below.
        binding = IndicatorPagerBinding.inflate(LayoutInflater.from(context), null, false)
        val listener = props
        val args = arguments
        // The "source" flag selects the drawables passed to the adapter.
        var decoration = R.drawable.re
        // A missing bundle, a missing key, or source true give re. Only source false gives rf.
        if (args == null) {
            decoration = R.drawable.re
        } else {
            if (args.containsKey("source")) {
                val source = args.getBoolean("source", false)
                decoration = if (!source) R.drawable.rf else R.drawable.re
            }
        }
        // eq by default. Only source false switches to du.
        var background = R.drawable.eq
        if (args != null) {
            if (args.containsKey("source")) {
                val source = args.getBoolean("source", false)
                if (!source) {
                    background = R.drawable.du
                }
            }
        }
        adapter = GiftWidgetsAdapter(requireContext(), listener, decoration, background)
        // "data" must hold a list of pages, each a list of props. A missing entry passes null to
        // the adapter.
        adapter?.setPages(arguments?.getSerializable("data") as List<List<VPBProp>>?)
        // The pager height is fixed at 212 dp, converted to pixels.
        val ph = DisplayUtils.dpToPx(AppContext.getContext(), 212)
        binding?.pager?.layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ph)
        binding?.pager?.also { it.adapter = adapter }
        // The indicator is bound only after the pager has its adapter, then notified once the
        // first page is selected.
        binding?.indicator?.setViewPager(binding?.pager)
        binding?.pager?.currentItem = 0
        binding?.indicator?.dataSetObserver?.onChanged()
        return binding?.root
    }

     /**
      * Only affects views created after this call.
      */
     fun setProps(props: OnItemClickListener<VPBProp>?) {
        this.props = props
    }
}
