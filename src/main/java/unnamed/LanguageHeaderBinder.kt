/*
 * Binds CheckableOption items as rows of a multitype RecyclerView list. onCreateViewHolder
 * inflates the row, and ViewHolder resolves its views once through the generated binding.
 * onBindViewHolder writes the option's value, picks colors by checked state and sends clicks on
 * the row root to the optional listener.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.poly.live.R
import com.poly.live.util.ResourceUtils
import me.drakeet.multitype.ItemViewBinder

/*
 * @desc 语言选择
 */
class LanguageHeaderBinder constructor(
    private val onItemClickListener: OnItemClickListener<Any>?
) :
    ItemViewBinder<CheckableOption, LanguageHeaderBinder.ViewHolder>() {


    override fun onBindViewHolder(holder: ViewHolder, item: CheckableOption) {
        holder.contentView.text = item.value
        // The listener is reset on every bind so a recycled row reports its current item; a null
        // listener makes clicks do nothing.
        holder.requestButton.setOnClickListener { onItemClickListener?.onItemClick(item) }
        // Both branches set text color and background, so a recycled row never keeps the previous
        // item's look.
        if (item.checked) {
            holder.contentView.setTextColor(ResourceUtils.getColor(R.color.jr))
            holder.contentView.setBackgroundResource(R.drawable.d0)
        } else {
            holder.contentView.setTextColor(ResourceUtils.getColor(R.color.iq))
            holder.contentView.setBackgroundResource(R.drawable.cz)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.dq, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder : RecyclerView.ViewHolder {
        val contentView: TextView
        val requestButton: ConstraintLayout
        private val separatorView: View

        /**
         * Looks the views up once here so each bind only reuses the stored references.
         */
        constructor(itemView: View) : super(itemView) {
            val binding = ItemBottomBarBinding.bind(itemView)
            this.contentView = (binding.labelView)
            this.requestButton = binding.rootLayout
            this.separatorView = (binding.dividerView)
        }
    }
}
