/*
 * Lists the payment channels of a PayChannelController, lets the user mark one, and passes the
 * choice back to the controller when the header is clicked. The controller, given through create,
 * is handed in setupViews to a PayChannelsViewModel that supplies the items and keeps the
 * selection. Progress callbacks set the view model's loading flag, and an observer turns that flag
 * into showing or hiding progress.
 */
package com.poly.live.module.billing.channel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.poly.live.module.base.BaseListAdapter
import com.poly.live.module.base.ViewCreator
import com.poly.live.module.billing.channel.pre.ChannelItem
import com.poly.live.module.billing.channel.pre.PayChannelController
import com.poly.live.module.billing.channel.pre.ProgressCallback
import com.poly.live.module.billing.invoke.BaseInvokeFragment
import com.poly.live.module.billing.invoke.InvokeItemView
import unnamed.ItemListBinding
import unnamed.OnItemClickListener

class PayChannelsFragment : BaseInvokeFragment() {
    private var viewModel: PayChannelsViewModel? = null
    private lateinit var selectPFragmentBinding: ItemListBinding
    private var prePaymentManager: PayChannelController? = null

    companion object {
        /**
         * The controller lives only in a field, not in the fragment's arguments, so an instance
         * recreated by the system starts without one.
         */
        fun create(
            prePaymentManager: PayChannelController
        ): PayChannelsFragment {
            val fragment = PayChannelsFragment()
            fragment.prePaymentManager = prePaymentManager
            return fragment
        }
    }

    private fun updateProgress(process: Boolean) {
        when (process) {
            true -> showProgress()
            else -> hideProgress()
        }
    }

    /**
     * Does nothing until an item is selected. The callbacks flip the loading flag, which the
     * observer from setupViews turns into progress. For the googleplay channel, the fragment is
     * dismissed right after selectChannel returns, without waiting for onFinish.
     */
    private fun confirmSelection() {
        viewModel?.selectedItem?.let {
            prePaymentManager?.selectChannel(it.channelType, object : ProgressCallback {
                override fun onStart() {
                    viewModel?.loading?.value = true
                }

                override fun onFinish() {
                    viewModel?.loading?.value = false
                }
            })
            if (it.channelType == "googleplay") {
                dismissAllowingStateLoss()
            }
        }
    }

    private fun onConfirmClick(v: View) {
        confirmSelection()
    }

    /**
     * Fills skuItem from the controller's selectedSku on first need. It returns true when there is
     * no controller or no sku was found, and false only when both are present.
     */
    override fun isValid(): Boolean {
        if (prePaymentManager != null && skuItem == null)
            skuItem = prePaymentManager?.selectedSku
        return prePaymentManager == null || skuItem == null
    }

    override fun setupViews() {
        (ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )[PayChannelsViewModel::class.java]).also {
            it.setPaymentManager(prePaymentManager)
            it.loading.observe(viewLifecycleOwner) { process ->
                updateProgress(process)
            }
            viewModel = it
        }
        selectPFragmentBinding =
            ItemListBinding.inflate(LayoutInflater.from(context), layoutBinding.container, true)
        selectPFragmentBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter is set only when a list exists. With no selected item, the reward view is
        // set up for position 0 and no name.
        viewModel?.getItems()?.let {
            selectPFragmentBinding.recyclerView.adapter = ChannelAdapter(context, it)
            setupRewardView(
                viewModel?.selectedItem?.position ?: 0, null
            )
        }
        selectPFragmentBinding.headerView.setOnClickListener { onConfirmClick(it) }
    }

    /**
     * Any exception from showing is discarded, so a failed show ends silently.
     */
    fun show(manager: FragmentManager) {
        try {
            super.show(manager, "PayChannelsFragment")
        } catch (e: Exception) {
        }
    }

    inner class ChannelAdapter(context: Context?, list: MutableList<ChannelItem>) :
        BaseListAdapter<ChannelItem>(context, list) {

        override fun getDelegate(viewType: Int): ViewCreator<ChannelItem> {
            return ChannelViewHolder()
        }

        override fun getViewType(position: Int, item: ChannelItem): Int {
            return 0
        }
    }

    /**
     * Builds each row and takes its clicks. A row reports itself through onItemChildClick, and
     * onItemClick2 then binds into that stored view; before that the bind is skipped.
     */
    inner class ChannelViewHolder : ViewCreator<ChannelItem>, OnItemClickListener<ChannelItem> {

        private var itemView: InvokeItemView? = null

        override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View {
            return InvokeItemView(requireContext(), this)
        }

        override fun onItemClick(item: ChannelItem) {
            setupRewardView(item.position, item.name)
            val list = viewModel?.getItems()!!
            // Items with the clicked channelType are marked selected and all others are cleared.
            list.forEach { ItemN ->
                ItemN.selected = ItemN.channelType == item.channelType
            }
            viewModel?.selectedItem = item
            selectPFragmentBinding.recyclerView.adapter?.notifyDataSetChanged()
        }

        override fun onItemChildClick(view: View?, position: Int) {
            itemView = (view as InvokeItemView)
        }

        override fun onItemClick2(position: Int, value: ChannelItem, positionInGroup: Int) {
            itemView?.bind(value)
            itemView?.itemClickListener = this
        }
    }
}
