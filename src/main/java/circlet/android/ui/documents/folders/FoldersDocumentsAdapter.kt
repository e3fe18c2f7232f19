/*
 * Renders folder entries in a RecyclerView, with each row showing a name, an icon, a modification
 * date and a star flag. DiffCallback lets ListAdapter rebind only the rows that changed when a new
 * list is submitted. Click and long-click forward the bound item to the constructor callbacks.
 */
package circlet.android.ui.documents.folders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import circlet.android.runtime.utils.setImageTint
import circlet.android.ui.documents.getBodyIcon
import circlet.platform.api.format
import circlet.platform.api.toKDateTime

import com.jetbrains.space.R
import com.jetbrains.space.databinding.ItemDocumentBinding

import mobile.documents.MobileDocumentFoldersItem

import org.joda.time.DateTime

import runtime.date.DateFormat

class FoldersDocumentsAdapter(
    val onItemClick: (MobileDocumentFoldersItem) -> Unit,
    val onItemLongClick: (MobileDocumentFoldersItem) -> Unit
) : ListAdapter<MobileDocumentFoldersItem, RecyclerView.ViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = ViewHolder(ItemDocumentBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns only ViewHolder instances.
        with(holder as ViewHolder) {
            val item = getItem(position)
            binding.apply {
                nameLabel.text = item.name
                iconImage.apply {
                    // Folders and the root share the folder icon, documents get an icon chosen
                    // from their name and body info, and any other subtype falls back to the
                    // generic document icon.
                    val iconId = when (item) {
                        is MobileDocumentFoldersItem.Folder, is MobileDocumentFoldersItem.Root -> R.drawable.folder
                        is MobileDocumentFoldersItem.Document -> getBodyIcon(item.name, item.bodyInfo)
                        else -> R.drawable.document
                    }
                    setImageResource(iconId)
                    setImageTint(R.color.white)
                }
                // modified is wrapped in a Joda DateTime and formatted as day, month and year, so
                // the row shows no time of day.
                val dateTime = DateTime(item.modified)
                    .toKDateTime()
                    .format(DateFormat.DAY_MONTH_AND_YEAR)
                titleLabel.text = dateTime
                starDocument.isVisible = item.starred
                rootLayout.setOnClickListener { onItemClick(item) }
                // Returning true consumes the long press, so the regular click listener does not
                // also fire.
                rootLayout.setOnLongClickListener {
                    onItemLongClick(item)
                    true
                }
            }
        }
    }
}
