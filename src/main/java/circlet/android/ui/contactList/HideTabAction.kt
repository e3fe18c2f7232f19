/*
 * Callable that asks the contact list fragment to hide the tab for its given contact group.
 */
package circlet.android.ui.contactList

import circlet.m2.contacts2.ContactGroup

internal class HideTabAction(
    private val fragment: ContactListFragment,
    private val group: ContactGroup
) : () -> Unit {
    override fun invoke() {
        fragment.dispatchAction(ContactListContract.Action.HideTab(group))
    }
}
