/*
 * Sets isMuted true only on messages whose id equals the given id, false on every other.
 */
package circlet.m2.channel

import circlet.m2.M2MessagesVm

internal class MessageIdUpdater(private val messages: M2MessagesVm) : (String?) -> Unit {

    override fun invoke(id: String?) {
        messages.messages.forEach {
            it.isMuted.value = id == it.message.id
        }
    }
}
