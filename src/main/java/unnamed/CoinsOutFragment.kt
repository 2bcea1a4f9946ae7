/*
 * Shows a paged list of coin records, each a dated group of entries with negative amounts.
 * loadPage fetches one page of 20 records through BillingApi and always returns a response,
 * building an empty one when the call throws or has no body. The inner CoinsOutItemDelegate
 * inflates the row layout and keeps a binding that onItemChildClick sets from a row view.
 * onItemClick2 then fills that binding with the group's date and one inflated sub-row per entry,
 * so onItemChildClick must run for a row before onItemClick2.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.poly.live.R
import com.poly.live.data.ApiResponse
import com.poly.live.data.model.ListItemData
import com.poly.live.data.model.billing.CoinsOutItem
import com.poly.live.module.base.BaseViewModel
import com.poly.live.module.base.RecycleViewFragment
import com.poly.live.module.base.ViewCreator
import com.poly.live.util.ResourceUtils
import com.poly.live.util.DateUtils
import com.poly.live.util.network.ApiClient
import java.util.Date

class CoinsOutFragment : RecycleViewFragment<CoinsOutItem, BaseViewModel>() {
    companion object {
        /**
         * Builds the fragment with three boolean argument flags, all set to true.
         */
        fun newInstance(): CoinsOutFragment = CoinsOutFragment().apply {
            arguments = Bundle().apply {
                putBoolean("arg_load_on_start", true)
                putBoolean("arg_need_refresh", true)

                putBoolean("NEED_LOAD_MORE", true)
            }
        }
    }

    override fun createViewHolder(viewType: Int): ViewCreator<*> = CoinsOutItemDelegate()

    override fun loadPage(refresh: Boolean, type: Int, page: Int): ApiResponse<*>? {
        var apiResponse: ApiResponse<ListItemData<CoinsOutItem>>? = null
        try {
            val service: BillingApi = ApiClient.getInstance().create(BillingApi::class.java)
            // Asks for the given page with a fixed size of 20 and a third argument of 0; execute()
            // blocks the calling thread until the response arrives.
            apiResponse = service.getRecords(page, 20, 0).execute().body()
            if (!ApiResponseHandler.handleResponse(apiResponse)) {
                return apiResponse
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // apiResponse is null only after an exception or an empty body, and then the caller gets a
        // new response with setError(false) instead of null.
        return apiResponse ?: ApiResponse<ListItemData<CoinsOutItem>>().apply { setError(false) }
    }

    // 内部类的定义，捕获了外部类的属性
    inner class CoinsOutItemDelegate : ViewCreator<CoinsOutItem> {
        private val layoutInflater: LayoutInflater = LayoutInflater.from(mActivity)

        /**
         * One field serves the whole delegate and holds the binding from the most recent
         * onItemChildClick call.
         */
        private var binding: RechargeItemBinding? = null

        private fun bindItem(item: CoinsOutItem.ItemsBean, parent: ViewGroup): View {
            val binding = ImageTextsBinding.inflate(layoutInflater)
            val type = item.type
            binding.iconImage.setImageResource(if (type == 2) R.drawable.qm else R.drawable.ql)
            try {
                // item.time is in seconds and Date takes milliseconds, so 90 becomes 90000.
                val date = Date(item.time * 1000)
                binding.valueText.text = DateUtils.formatDate(date, "HH:mm")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Type 2 selects one icon and subtitle string, and every other type selects the other
            // pair; toUid fills the subtitle's format argument.
            binding.subtitleText.text = ResourceUtils.getFormattedString(if (type == 2) R.string.bs else R.string.br, item.toUid)
            // For example, 50 coins show as "- 50".
            binding.titleText.text = String.format("- %d", item.coins)
            return binding.root
        }

        override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View {
            return inflater.inflate(R.layout.dg, parent, false)
        }

        override fun onItemChildClick(rootView: View?, position: Int) {
            // onItemClick2() dereferences binding with !!, so this must run for the view before bind.
            binding = RechargeItemBinding.bind(rootView!!)
        }

        override fun onItemClick2(index: Int, data: CoinsOutItem, orderIndex: Int) {
            binding!!.dateText.text = data.date
            // Clearing first keeps a reused row from piling up sub-rows left by an earlier record.
            binding!!.llContainer.removeAllViews()
            for (item in data.items) {
                val linearLayout = binding!!.llContainer
                val view = bindItem(item, linearLayout)
                binding!!.llContainer.addView(view)
            }
        }
    }
}
