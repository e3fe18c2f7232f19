/*
 * Turns the current user's live chat-group records into ContactGroup tabs, each of which filters
 * contacts by channel type through ContactTypesFilter. ContactGroupsVm resolves the groups arena
 * inside a coroutine and then rebuilds groups whenever the records or the hide-resolved settings
 * emit. Both triggers call the same update, so the latest emission decides the value.
 */
package circlet.m2.contacts2

import circlet.client.api.chat.ChannelType
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsGroupRecord
import circlet.client.api.chat.ChatContactsGroupsArena
import circlet.m2.GroupIcon
import circlet.m2.ui.ContactColor
import circlet.platform.api.makeRecordId
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import runtime.dispatcher
import runtime.reactive.Property
import runtime.reactive.PropertyImpl

private val logger: KLogger = KLoggers.logger("ChatContactsGroupsVm")

/**
 * Channel types whose resolved contacts are hidden from the contact list.
 */
data class HideResolvedContactsSettings(
    val hideResolvedTypes: List<ChannelType> = emptyList(),
    val loaded: Boolean = false
)

/**
 * Accepts the contacts whose channel type is one of [types].
 */
data class ContactTypesFilter(val types: Set<ChannelType>) : ContactFilter {
    // isFavorite is ignored, and an empty type set accepts no contact.
    override fun accepts(contactRecord: ChatContactRecord, isFavorite: Boolean): Boolean =
        contactRecord.channelType in types
}

/**
 * The contact list's tabs: the user's chat groups, one tab per group record, in the records' order.
 * Null until the groups arena is loaded.
 */
class ContactGroupsVm(
    override val lifetime: Lifetime,
    private val client: KCircletClient,
    me: String,
    private val hideResolvedSettings: Property<HideResolvedContactsSettings>
) : Lifetimed {
    /**
     * A LinkedHashSet keeps the tabs in the sorted order.
     */
    val groups = PropertyImpl<Set<ContactGroup>?>(null)

    init {
        launch(lifetime, dispatcher) {
            val arena = client.arenaManager.resolveArena(makeRecordId(ChatContactsGroupsArena, me))
            // Deleted group records are excluded.
            val records = arena.recordsLive<ChatContactsGroupRecord>(lifetime, includeDeleted = false)
            records.forEach(lifetime) { update(it) }
            // A settings emission rebuilds the groups from the current record list.
            hideResolvedSettings.forEach(lifetime) { update(records.value) }
        }
    }

    private fun update(records: List<ChatContactsGroupRecord>) {
        logger.debug { "Contact groups: ${records.size}" }
        // Groups are sorted ascending by order, and the record id fills both id and groupId. An
        // empty icon string means no icon, and null types give a filter that accepts nothing.
        groups.value = records.sortedBy { it.order }.map { record ->
            ContactGroup(
                id = record.id,
                groupId = record.id,
                title = record.name,
                name = record.name,
                isPinned = false,
                icon = record.icon.takeIf { it.isNotEmpty() }?.let { GroupIcon.Text(it, ContactColor.Grey) },
                filter = ContactTypesFilter(record.types?.toSet() ?: emptySet()),
                hidden = record.hidden == true,
                sortOrder = record.order
            )
        }.toCollection(LinkedHashSet())
    }
}
