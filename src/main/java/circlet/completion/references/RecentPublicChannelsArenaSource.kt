/*
 * Supplies completion suggestions of public group chats taken from the chat contacts arena.
 * filterItems splits contacts into pinned and unpinned ones. It keeps only unarchived public
 * groups whose title the matcher scores above zero, and it emits the pinned ones before the rest.
 * isPublicGroup is the common filter for both halves.
 */
package circlet.completion.references

import circlet.batchSource.BatchSourceOverArena
import circlet.client.api.ContactInfoContext
import circlet.client.api.M2
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsArena
import circlet.gotoEverything.GotoItem
import circlet.m2.contacts2.contactIcon
import circlet.platform.api.makeRecordId
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import runtime.matchers.PatternMatcher

/**
 * Details must be the Default variant, because type and access are read only from that variant.
 */
private fun isPublicGroup(contact: ChatContactRecord) =
    !contact.archived && contact.details is ChatContactDetails.Default && contact.details.type == "group" && contact.details.access == M2.Access.Public

class RecentPublicChannelsArenaSource(lifetime: Lifetime, client: KCircletClient, meID: String)
    : BatchSourceOverArena<GotoItem, ChatContactRecord>(
    lifetime, client, ChatContactsArena.makeRecordId(meID), null, true
) {
    /**
     * Used to compute each contact's display title, which is the text the matcher scores.
     */
    private val contactInfoContext = ContactInfoContext(client.arenaManager, meID, false)

    override suspend fun filterItems(
        lifetime: Lifetime,
        matcher: PatternMatcher,
        sequence: Sequence<ChatContactRecord>
    ): Sequence<GotoItem> {
        // partition reads the whole sequence into two lists before any filtering takes place.
        val (favorites, others) = sequence.partition { it.pinned }

        // Pinned matches are ordered by title in reverse alphabetical order; unpinned contacts are
        // ordered by newest last message, and those with no message get -1 and come last.
        return favorites.asSequence()
            .filter(::isPublicGroup)
            .mapNotNull { contact ->
                val details = contact.details
                val name = details.getTitle(contactInfoContext)
                val tag = matcher.score(name)
                // A score of 0 drops the contact; otherwise bit 0x10000 is set, so a score of 5
                // becomes 65541.
                if (tag > 0)
                    GotoItem(
                        contact.key,
                        tag or 0x10000,
                        name,
                        icon = contact.details.contactIcon(),
                        details = null
                    )
                else null
            }.sortedByDescending { it.text } +
                others.sortedByDescending { it.lastMessage?.time ?: -1 }.asSequence()
                    .filter(::isPublicGroup)
                    .mapNotNull { contact ->
                        val details = contact.details
                        val name = details.getTitle(contactInfoContext)
                        val tag = matcher.score(name)
                        if (tag > 0) {
                            GotoItem(
                                contact.key,
                                tag or 0x10000,
                                name,
                                icon = contact.details.contactIcon(),
                                details = null
                            )
                        } else null
                    }
    }
}
