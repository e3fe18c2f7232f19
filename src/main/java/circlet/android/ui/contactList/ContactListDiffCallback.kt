/*
 * Tells DiffUtil how to compare contact-list tab pages: by contact group id for identity, and by
 * full data-class equality for contents.
 */
package circlet.android.ui.contactList

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.DiffUtil
import circlet.android.ui.contactList.ContactListContract.ContactListTabPage

@StabilityInferred(parameters = 0)
class ContactListDiffCallback : DiffUtil.ItemCallback<ContactListTabPage>() {

    override fun areContentsTheSame(oldItem: ContactListTabPage, newItem: ContactListTabPage): Boolean {
        return oldItem == newItem
    }

    /**
     * Both pages' adapters must have a group set; a null group makes !! throw.
     */
    override fun areItemsTheSame(oldItem: ContactListTabPage, newItem: ContactListTabPage) =
            oldItem.adapter.group!!.contactGroup.id == newItem.adapter.group!!.contactGroup.id
}
