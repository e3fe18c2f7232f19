package circlet.m2.contacts.gotoEverything

import circlet.client.api.ContactInfoContext
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.contacts2.isHidden
import runtime.matchers.PatternMatcher
import runtime.matchers.flipBit30

/**
 * Whether a contact of the chat arena is offered for the query: a stopped source offers none,
 * hidden contacts only with includeHidden, and an empty query only when recent chats are shown.
 */
internal fun matchesQuery(
    contact: ChatContactRecord,
    text: String,
    showRecent: Boolean,
    includeHidden: Boolean,
    stopped: Boolean
): Boolean {
    if (stopped) return false
    if (!includeHidden && contact.isHidden()) return false
    return text.isNotEmpty() || showRecent
}

/**
 * Match weight of a contact: the matcher's score of its title, or 1 for every contact when the
 * query is empty and recent chats are shown. Zero means no match.
 */
internal fun priority(
    contact: ChatContactRecord,
    contactInfoContext: ContactInfoContext,
    matcher: PatternMatcher,
    showRecent: Boolean
): Int {
    if (matcher.isEmpty) return if (showRecent) 1 else 0
    return matcher.score(contact.details.getTitle(contactInfoContext))
}

/**
 * Orders (weight, contact) pairs: highest weight first, ranked as goto ranks weights (bit 30
 * flipped). An empty query then puts the chat with the latest message first; ties go by title.
 */
internal fun getArenaItemsComparator(
    emptyQuery: Boolean,
    contactInfoContext: ContactInfoContext
): Comparator<Pair<Int, ChatContactRecord>> {
    val byWeight = compareByDescending<Pair<Int, ChatContactRecord>> { it.first.flipBit30() }
    val byRecent = if (emptyQuery) {
        byWeight.thenByDescending { it.second.lastMessage?.time ?: 0L }
    } else {
        byWeight
    }
    return byRecent.thenBy { it.second.details.getTitle(contactInfoContext) }
}
