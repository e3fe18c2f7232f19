/*
 * List adapter for the breadcrumb trail. It builds each row in code as a padded TextView with
 * white 16sp text. On bind, it shows the crumb title and reports clicks through onItemClick. List
 * updates are diffed by crumb key and then by equality.
 */
package circlet.android.ui.tree

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import circlet.android.runtime.utils.dpToPx

import mobile.utils.MobileTreeVM

class BreadcrumbsAdapter(internal val onItemClick: (MobileTreeVM.Breadcrumb<*>) -> Unit) : ListAdapter<MobileTreeVM.Breadcrumb<*>, BreadcrumbsAdapter.VH>(Diff()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(TextView(parent.context).apply {
            // Puts 16dp of padding on the left and right and none on top or bottom.
            setPadding(16.dpToPx().toInt(), 0, 16.dpToPx().toInt(), 0)
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            gravity = Gravity.CENTER_VERTICAL
        })
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = getItem(position)!!
        (holder.itemView as TextView).apply {
            text = item.title
            // Set again on every bind so the listener holds the crumb now shown in this recycled
            // view.
            setOnClickListener { onItemClick(item) }
        }
    }

    class Diff: DiffUtil.ItemCallback<MobileTreeVM.Breadcrumb<*>>() {

        /**
         * A crumb keeps its identity across lists through its key. Full equality then decides
         * whether it is redrawn.
         */
        override fun areItemsTheSame(oldItem: MobileTreeVM.Breadcrumb<*>, newItem: MobileTreeVM.Breadcrumb<*>): Boolean =
                oldItem.key == newItem.key

        override fun areContentsTheSame(old: MobileTreeVM.Breadcrumb<*>, new: MobileTreeVM.Breadcrumb<*>): Boolean =
                old == new

    }

    class VH(textView: TextView): RecyclerView.ViewHolder(textView)

}
