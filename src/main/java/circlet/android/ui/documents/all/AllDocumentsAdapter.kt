/*
 * Shows recent documents in a RecyclerView, with one inflated item binding per row. Each row shows
 * the name, the date, the folder path and a star marker, and passes taps and long presses to the
 * constructor callbacks. DiffUtil matches rows by id and rebinds a row only when its data differs.
 */
package circlet.android.ui.documents.all

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.setImageTint
import circlet.android.ui.documents.getBodyIcon
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ItemDocumentBinding

class AllDocumentsAdapter(
    val onItemClick: (RecentDocument) -> Unit,
    val onItemLongClick: (RecentDocument) -> Unit
) : ListAdapter<RecentDocument, RecyclerView.ViewHolder>(Diff()) {
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val vh = viewHolder as VH

        val doc = getItem(position)
        val view = vh.binding
        view.nameLabel.text = doc.name
        view.titleLabel.text = doc.date
        // A path of ["Team", "Specs"] shows as "Team / Specs", and an empty path leaves the
        // subtitle blank.
        view.subtitleLabel.text = doc.path.joinToString(" / ")
        view.starDocument.visibility = if (doc.starred) {
            View.VISIBLE
        } else {
            View.GONE
        }
        view.iconImage.run {
            setImageResource(getBodyIcon(doc.name, doc.bodyInfo))
            setImageTint(R.color.ic_attachment)
        }
        // The listeners are replaced on every bind, so a recycled row reports its current document
        // and not one it showed earlier.
        view.rootLayout.setOnClickListener { onItemClick(doc) }
        view.rootLayout.setOnLongClickListener {
            onItemLongClick(doc)
            // Returning true consumes the long press, so no ordinary click follows it.
            true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return VH(ItemDocumentBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    class VH(val binding: ItemDocumentBinding) : RecyclerView.ViewHolder(binding.rootLayout)

    class Diff : DiffUtil.ItemCallback<RecentDocument>() {
        override fun areItemsTheSame(oldItem: RecentDocument, newItem: RecentDocument): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: RecentDocument, newItem: RecentDocument): Boolean {
            // Data class equality compares every field, so a change to the star state or the date
            // alone rebinds the row.
            return oldItem == newItem
        }
    }
}
