/*
 * Lets ListAdapter's DiffUtil pair folder items by matching id, then rebind a pair only when
 * equals reports a difference.
 */
package circlet.android.ui.documents.folders

import androidx.recyclerview.widget.DiffUtil

import mobile.documents.MobileDocumentFoldersItem

class DiffCallback : DiffUtil.ItemCallback<MobileDocumentFoldersItem>() {
    override fun areItemsTheSame(oldItem: MobileDocumentFoldersItem, newItem: MobileDocumentFoldersItem) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: MobileDocumentFoldersItem, newItem: MobileDocumentFoldersItem) = oldItem == newItem
}
