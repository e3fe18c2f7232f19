/*
 * Sets a Boolean property to true when the map holds a non-null value under the record's key, and
 * to false otherwise.
 */
package circlet.android.ui.contactList

import circlet.client.api.chat.ChatContactRecord
import runtime.reactive.MutableProperty

internal class ContactListViewModelCallback(
    private val property: MutableProperty<Boolean>,
    private val record: ChatContactRecord
) : (Map<*, *>) -> Unit {
    override fun invoke(map: Map<*, *>) {
        val currentUnread = map[record.key]
        property.value = currentUnread != null
    }
}
