/*
 * Decides whether a channel counts as archived, given an optional channel record and an optional
 * contact record. The checks run in order and the first match wins, so when both records are null
 * the answer is false.
 */
package circlet.m2.channel

import circlet.client.api.M2ChannelRecord
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.contacts2.channelRef
import circlet.platform.client.resolveOrNull
import libraries.coroutines.extra.Lifetimed

class ArchivedPredicate(
    private val vm: M2ChannelVm
) : (Lifetimed, M2ChannelRecord?, ChatContactRecord?) -> Boolean {

    override fun invoke(
        lt: Lifetimed,
        channelRecord: M2ChannelRecord?,
        contactRecord: ChatContactRecord?
    ): Boolean {
        return when {
            channelRecord?.channelArchived == true -> {
                true
            }
            // If the contact's channel reference resolves to null, this check fails and the next
            // one runs.
            contactRecord
                ?.channelRef(vm.client)
                ?.resolveOrNull()
                ?.channelArchived == true -> {
                true
            }
            // Only profile contacts count here: the result is true when their user resolves and is
            // flagged notAMember.
            contactRecord
                ?.details
                ?.let { it as? ChatContactDetails.Profile }
                ?.user
                ?.resolveOrNull()
                ?.notAMember == true -> {
                true
            }
            else -> false
        }
    }

}
