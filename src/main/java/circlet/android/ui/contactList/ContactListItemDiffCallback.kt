/*
 * Compares contact-list rows for DiffUtil: rows with equal ids are the same item, and a row is
 * unchanged only when all its fields are equal.
 */
package circlet.android.ui.contactList

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.DiffUtil
import circlet.android.ui.contactList.ContactListContract.ContactListItem

@StabilityInferred(parameters = 0)
class ContactListItemDiffCallback : DiffUtil.ItemCallback<ContactListItem>() {

    override fun areContentsTheSame(oldItem: ContactListItem, newItem: ContactListItem): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: ContactListItem, newItem: ContactListItem) = oldItem.id == newItem.id
}
