/*
 * Function object that matches a contact list item only when its id exactly equals the member id
 * given at construction.
 */
package circlet.android.ui.chatInfo.invite

import circlet.android.ui.contactList.ContactListContract

internal class SelectedMemberMatcher(private val memberId: String) : (ContactListContract.ContactListItem.Data) -> Boolean {

    override fun invoke(data: ContactListContract.ContactListItem.Data): Boolean {
        return data.id == memberId
    }
}
