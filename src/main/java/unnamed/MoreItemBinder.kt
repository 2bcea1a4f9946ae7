/*
 * Binds the "more" row of a multitype list of FontConfig items: each holder inflates R.layout.dr,
 * takes its selected state from the item's loaded flag, and forwards clicks to the optional
 * listener.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.poly.live.R
import me.drakeet.multitype.ItemViewBinder

/**
 * The "more" row of the language tabs (item_language_more); a click hands the item to the listener,
 * and the row shows as selected while the chosen language is outside the folded items.
 */
class MoreItemBinder(private val listener: OnItemClickListener<Any>?) :
    ItemViewBinder<FontConfig, MoreItemBinder.MoreViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MoreViewHolder {
        // Inflated with attachToRoot false, since the RecyclerView attaches the row itself.
        return MoreViewHolder(inflater.inflate(R.layout.dr, parent, false))
    }

    override fun onBindViewHolder(holder: MoreViewHolder, item: FontConfig) {
        holder.itemView.isSelected = item.loaded
        // Set on every bind, replacing the previous listener, so a recycled row reports its
        // current item; with a null listener the click does nothing.
        holder.itemView.setOnClickListener { listener?.onItemClick(item) }
    }

    class MoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
