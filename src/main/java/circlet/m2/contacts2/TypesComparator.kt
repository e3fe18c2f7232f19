/*
 * Orders chat contact records first by channel type and then by title without regard to case.
 * Types in orderedTypes come first, in list order. Any other type sorts after them by type name.
 * For example, with ["dm", "channel"], a dm record precedes a channel record, which precedes one
 * of type "app".
 */
package circlet.m2.contacts2

import circlet.client.api.ContactInfoContext
import circlet.client.api.chat.ChatContactRecord
import circlet.platform.client.KCircletClient
import java.util.Comparator
import java.util.Locale

class TypesComparator(orderedTypes: List<String>, client: KCircletClient, me: String) :
    Comparator<ChatContactRecord> {
    private val indexByType: LinkedHashMap<String, Int> = LinkedHashMap()
    private val contactInfoContext: ContactInfoContext

    init {
        // Maps each type to its position; if a type is listed twice, its later index wins.
        orderedTypes.withIndex().forEach { v -> indexByType[v.value] = v.index }
        // Used only to resolve record titles for the tie-break below.
        contactInfoContext = ContactInfoContext(client.arenaManager, me, false)
    }

    override fun compare(a: ChatContactRecord, b: ChatContactRecord): Int {
        val v1 = indexByType[a.channelType]
        val v2 = indexByType[b.channelType]
        // Listed types sort by their position in the list and come before unlisted types, which
        // sort by type name.
        var r = when {
            v1 != null && v2 != null -> (v1 compareTo v2)
            v1 != null -> -1
            v2 != null -> 1
            else -> (a.channelType compareTo b.channelType)
        }
        // Same type position or name: compare titles lowercased with Locale.ROOT, so the order
        // does not depend on the default locale.
        if (r == 0) {
            val l1 = a.details.getTitle(contactInfoContext).lowercase(Locale.ROOT)
            val l2 = b.details.getTitle(contactInfoContext).lowercase(Locale.ROOT)
            r = (l1 compareTo l2)
        }

        return r
    }

}
