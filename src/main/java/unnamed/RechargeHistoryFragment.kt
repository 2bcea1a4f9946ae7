/*
 * Shows a paged list of recharge orders, each drawn as a date line above one row per billing item.
 * loadPage fetches one page of up to 20 orders, and createViewHolder returns the same holder type
 * for every viewType. Binding a holder takes two steps. onItemChildClick stores the binding for a
 * view, then onItemClick2 writes the item's date and rebuilds its rows. The first step must have
 * run on a view before the second, or the non-null assertion throws.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.poly.live.R
import com.poly.live.data.ApiResponse
import com.poly.live.data.model.ListItemData
import com.poly.live.data.model.billing.RechargeItem
import com.poly.live.module.base.BaseViewModel
import com.poly.live.module.base.RecycleViewFragment
import com.poly.live.module.base.ViewCreator
import com.poly.live.module.billing.bi.iab.model.SkuType
import com.poly.live.util.DateUtils
import com.poly.live.util.ResourceUtils
import com.poly.live.util.network.ApiClient
import java.util.Date

class RechargeHistoryFragment : RecycleViewFragment<RechargeItem, BaseViewModel>() {
    inner class RechargeItemViewHolder : ViewCreator<RechargeItem> {
        /**
         * Captured when the holder is constructed, so holders must be created while mActivity
         * is set.
         */
        private val inflater: LayoutInflater = LayoutInflater.from(mActivity)
        /**
         * Null until onItemChildClick runs; every use in onItemClick2 asserts it non-null.
         */
        private var binding: RechargeItemBinding? = null
        override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View {
            return inflater.inflate(R.layout.dg, parent, false)
        }

        private fun createBillingRow(item: RechargeItem.ItemsBean): View {
            val rowBinding = ImageTextsBinding.inflate(inflater)
            // A case-insensitive match against the subscription SKU key picks the icon, title
            // colour and subtitle together; any other type, including an unrecognised one, gets
            // the other set.
            val isSubscription = item.type.equals(SkuType.SUBS.key, true)
            rowBinding.iconImage
                .setImageResource(if (isSubscription) R.drawable.te else R.drawable.tc)
            rowBinding.titleText
                .setTextColor(ResourceUtils.getColor(if (isSubscription) R.color.be else R.color.bq))
            try {
                // payTime is read as seconds and scaled to the milliseconds Date expects, so 90
                // becomes 90000. If formatting throws, valueText keeps its layout default.
                val t = Date(item.payTime * 1000)
                rowBinding.valueText.text = DateUtils.formatDate(t, "HH:mm")
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            rowBinding.subtitleText.text = ResourceUtils.getString(if (isSubscription) R.string.l3 else R.string.l4)
            // Kotlin does not treat "$%" as a template, so a price of 4.99 renders as "- $4.99".
            rowBinding.titleText.text = String.format("- $%s", item.price)
            return rowBinding.root
        }

        override fun onItemChildClick(convertView: View?, type: Int) {
            binding = RechargeItemBinding.bind(convertView!!)
        }

        override fun onItemClick2(position: Int, data: RechargeItem, extra: Int) {
            binding!!.dateText.text = data.date
            // Clearing first keeps a reused view from holding rows of the item it showed before;
            // an item with no entries leaves the container empty.
            binding!!.llContainer.removeAllViews()
            for (item in data.items) {
                val row = createBillingRow(item)
                binding!!.llContainer.addView(row)
            }
        }

    }

    override fun createViewHolder(viewType: Int): ViewCreator<*> {
        return RechargeItemViewHolder()
    }

    /**
     * execute() blocks the calling thread until the response arrives. Only page is sent, with a
     * fixed size of 20; needRefresh and offset are not used.
     */
    override fun loadPage(needRefresh: Boolean, offset: Int, page: Int): ApiResponse<*>? {
        var response: ApiResponse<ListItemData<RechargeItem>>? = null
        try {
            response = ApiClient.getRetrofit()
                .create(BillingApi::class.java)
                .getOrders(page, 20)
                .execute()
                .body()
            // Both paths return the same non-null body; the early return only skips the null check
            // below.
            if (!ApiResponseHandler.handleResponse(response)) {
                return response
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // A null body, whether from an exception or an empty HTTP body, becomes an empty response
        // with error false instead of null.
        if (response == null) {
            response = ApiResponse()
            response!!.error = false
        }
        return response
    }

    companion object {

        /**
         * Sets all three flags to true; the key strings must match the ones used where the
         * arguments are read.
         */
        fun newInstance(): RechargeHistoryFragment {
            val fragment = RechargeHistoryFragment()
            val args = Bundle()
            args.putBoolean("arg_load_on_start", true)
            args.putBoolean("arg_need_refresh", true)
            args.putBoolean("NEED_LOAD_MORE", true)
            fragment.arguments = args
            return fragment
        }
    }
}
