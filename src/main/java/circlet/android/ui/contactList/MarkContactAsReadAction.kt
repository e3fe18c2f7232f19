/*
 * Callable that asks the contact list fragment to mark its given contact group as read, passing no
 * title.
 */
package circlet.android.ui.contactList

import circlet.m2.contacts2.ContactGroup

internal class MarkContactAsReadAction(
    private val fragment: ContactListFragment,
    private val group: ContactGroup
) : () -> Unit {
    override fun invoke() {
        fragment.dispatchAction(ContactListContract.Action.MarkContactAsRead(group, null))
    }
}
