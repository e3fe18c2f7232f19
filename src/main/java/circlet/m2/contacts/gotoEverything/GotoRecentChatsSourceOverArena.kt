/*
 * Supplies paged go-to items for chats from a client-side chat contacts arena. The constructor
 * starts a coroutine that obtains the arena for the workspace's current status id and copies the
 * arena's initialization state into a flag. Each load suspends until both that flag and the
 * workspace stars are loaded. It then filters, scores, sorts and pages the contact records,
 * batch-resolves their bridge refs when connected, and converts each record into a go-to item
 * together with the next integer offset.
 */
package circlet.m2.contacts.gotoEverything

import circlet.app.UserStatusBadgeCache
import circlet.batchSource.BatchSourceProviderBase
import circlet.batchSource.ensureArena
import circlet.client.api.ContactInfoContext
import circlet.client.api.GoToChannelData
import circlet.client.api.chat.ChatContactBridgeRecord
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsArena
import circlet.m2.contacts.sources.computeFlags
import circlet.m2.contacts.sources.toGotoItem
import circlet.m2.contacts2.contactBridgeRef
import circlet.gotoEverything.GotoItem
import circlet.platform.api.Ref
import circlet.platform.api.UserTiming
import circlet.platform.api.makeRecordId
import circlet.platform.client.ClientArena
import circlet.platform.client.ConnectionStatus
import circlet.platform.client.records
import circlet.platform.client.resolveOrNull
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime
import runtime.dispatcher
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.SectionModel
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.batchSource.integerQueryToInt
import runtime.reactive.PropertyImpl
import runtime.reactive.awaitTrue
import runtime.reactive.property.map

internal class GotoRecentChatsSourceOverArena(
    lifetime: Lifetime,
    private val workspace: Workspace,
    private val searchTitle: String?,
    private val searchSubtitle: String?,
    private val section: SectionModel = SectionModel.EMPTY,
    private val showRecent: Boolean,
    private val includeHidden: Boolean = true,
    private val userStatusBadgeCache: UserStatusBadgeCache,
    private val channelIds: Set<String>? = null
) : BatchSourceProviderBase<GotoItem, Int>(workspace.client, lifetime), WeightedBatchSourceProvider<GotoItem, Int> {

    private val stopped = false

    /**
     * Assigned only inside the init coroutine. load reads it only after ready is true, which needs
     * arenaLoaded, and arenaLoaded is set only by this arena's observer, so the read always
     * follows the assignment.
     */
    private lateinit var chatContactsArena: ClientArena

    private val contactInfoContext = ContactInfoContext(
        client.arenaManager,
        workspace.statusProperty.value.id,
        false
    )

    private val arenaLoaded = PropertyImpl(false)
    /**
     * True only when the arena has initialized and the starred members are loaded, since
     * computeFlags reads starredTeamMembers during load.
     */
    private val ready = map(arenaLoaded, workspace.stars.loaded) { a, b -> a && b }

    init {
        launchWithLifetime(lifetime, dispatcher) {
            val id =
                makeRecordId(
                    ChatContactsArena,
                    workspace.statusProperty.value.id
                )

            chatContactsArena = ensureArena(
                id,
                client,
                lifetime,
                false,
                false,
                "GotoRecentChatsSourceOverArena",
                null
            )
            // Copies every change, including a return to false, so ready can also fall back to
            // false.
            chatContactsArena.isInitialized.observe({
                arenaLoaded.value = it
            }, lifetime)
        }
    }

    private val initialized = true

    override suspend fun load(lifetime: Lifetime, query: BatchQuery<Int>): BatchSourceResponse<GotoItem> {
        // Queries starting with a slash get an empty page at offset 0 without waiting for the
        // arena.
        if (query.matcher.text.startsWith("/")) {
            return BatchSourceResponse<GotoItem>(emptyList(), 0)
        }
        ready.awaitTrue(lifetime)
        val records = chatContactsArena.records<ChatContactRecord>(false)
        val filtered = records
            .filter { !it.archived && matchesQuery(it, query.matcher.text, (showRecent), includeHidden, stopped) }
            .filter { channelIds?.contains(it.channelType) ?: true }
            .mapNotNull { contact ->
                val flags = priority(contact, contactInfoContext, query.matcher, (showRecent))
                // A zero priority drops the contact; any other value is turned into flags and
                // paired with the record for sorting.
                if (flags == 0) null
                else Pair(computeFlags(flags, contact, workspace.stars.starredTeamMembers.value), contact)
            }
            .sortedWith(getArenaItemsComparator(query.matcher.text.isEmpty(), contactInfoContext))
            .drop(query.integerQueryToInt())
            .take(query.limit)
            .toList()

        // Resolving all of the page's bridge refs in one call comes before the per-item lookups
        // below; when not connected, no resolution is requested.
        if (!stopped && client.connection.status.value is ConnectionStatus.Connected) {
            val refs = filtered.map { it.second.contactBridgeRef(client.arenaManager) }
            UserTiming.wrap("GotoChats.prepare") {
                client.arenaManager.resolveRefs(refs, false, "GoTo")
            }
        }

        val items = filtered
            .map {
                val memberItemData = if (stopped) null else it.second.contactBridgeRef(client.arenaManager).resolveOrNull()
                // The member ref is null whenever the bridge lookup yields nothing.
                GoToChannelData(
                    Ref(it.second.id, it.second.arenaId, client.arenaManager),
                    memberItemData?.let { Ref(it.id, it.arenaId, client.arenaManager) }
                ).toGotoItem(
                    it.first,
                    contactInfoContext,
                    userStatusBadgeCache,
                    true,
                    searchTitle,
                    searchSubtitle,
                    section
                )
            }
        // The offset advances by the number of records on this page. For example, an offset of 20
        // with 15 records left after dropping gives 35.
        val newOffset = query.integerQueryToInt() + filtered.size
        return BatchSourceResponse(items, newOffset)
    }

    /**
     * Because stopped is never set, this equals showRecent.
     */
    override val hasPending: Boolean
        get() = showRecent && !stopped

    /**
     * Always true, because initialized is a constant.
     */
    override val isDone: Boolean
        get() = initialized
}
