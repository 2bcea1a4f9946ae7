/*
 * Multitype binder for UnusedStub items. It inflates layout dw, finds btnRequest through
 * IconBindingBase as the click target and reports each clicked item to the optional listener.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.poly.live.R
import me.drakeet.multitype.ItemViewBinder

class SearchItemBinder(private val listener: OnItemClickListener<Any>?) :
    ItemViewBinder<UnusedStub, SearchItemBinder.SearchViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SearchViewHolder {
        return SearchViewHolder(inflater.inflate(R.layout.dw, parent, false))
    }

    override fun onBindViewHolder(holder: SearchViewHolder, item: UnusedStub) {
        // Setting the listener on every bind replaces the recycled holder's old one, so a click
        // reports the item currently bound.
        holder.layout.setOnClickListener { v -> handleItemClick(item, v) }
    }

    private fun handleItemClick(item: UnusedStub, v: View?) {
        // With a null listener the click is ignored.
        listener?.onItemClick(item)
    }

    class SearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layout: ConstraintLayout

        init {
            // The btnRequest lookup happens once per created view, not on every bind.
            val binding = IconBindingBase.bind(itemView)
            layout = binding.btnRequest
        }
    }
}
