package circlet.m2.contacts.gotoEverything

import circlet.app.UserStatusBadgeCache
import circlet.batchSource.BatchSourceProviderBase
import circlet.client.api.ContactInfoContext
import circlet.client.api.GoToChannelData
import circlet.client.api.ProfileLocationsRecord
import circlet.client.api.chat.ChatContactBridgeRecord
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.impl.toFindEverything
import circlet.gotoEverything.GotoItem
import circlet.m2.openChatArena
import circlet.m2.contacts.sources.computeFlags
import circlet.m2.contacts.sources.toGotoItem
import circlet.m2.contacts2.contactBridgeRef
import circlet.platform.api.Ref
import circlet.platform.api.UserTiming
import circlet.client.api.ProfileMembershipArena
import circlet.platform.client.ClientArena
import circlet.platform.client.resolveOrNull
import circlet.platform.client.resolveOrThrow
import circlet.platform.client.toExtRef
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.batch.BatchInfo
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.SectionModel
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.matchers.PatternMatcher
import runtime.matchers.flipBit30
import runtime.Ui
import runtime.reactive.mutableProperty
import runtime.reactive.property.map
import runtime.reactive.awaitTrue

class GotoRecentChatsServerSource(
    lt: Lifetime,
    private val workspace: Workspace,
    private val channelKey: String?,
    private val channelFilter: String?,
    private val section: SectionModel,
    private val cirletMe: Boolean,
    private val includeArchived: Boolean,
    private val userStatusBadgeCache: UserStatusBadgeCache
) : BatchSourceProviderBase<GotoItem, String>(workspace.client, lt), WeightedBatchSourceProvider<GotoItem, String> {
    private var arena: ClientArena? = null
    private val exactMatch = false
    private val loaded = mutableProperty(false)
    /**
     * True only when the local load flag and the workspace stars are both ready.
     */
    private val ready = map(loaded, workspace.stars.loaded) { a, b -> a && b }
    private val contactInfo = ContactInfoContext(client.arenaManager, workspace.me.value.id, false)

    init {
        launch(lt, Ui) {
            arena = openChatArena(client, workspace.me.value.id, "GotoRecentChatsServerSource")
            client.arenaManager.resolveArena(ProfileMembershipArena.arenaId)
            loaded.value = true
        }
    }

    override suspend fun load(lt: Lifetime, query: BatchQuery<String>): BatchSourceResponse<GotoItem> {
        // A query starting with "/" gets an empty page with an empty cursor, before waiting on
        // readiness or calling the server.
        if (query.matcher.text.startsWith("/")) {
            return BatchSourceResponse(emptyList<Nothing>(), "")
        }
        // Suspends until both the chat arena setup in init and the stars state are ready, so the
        // star ids read below are populated.
        ready.awaitTrue(lt)
        val everything = client.apiService.toFindEverything()
        val resp = everything.goToChannels(BatchInfo(query.cursor, query.limit), includeArchived)
            ?: return BatchSourceResponse(emptyList<Nothing>(), query.cursor ?: "")
        val records = resp.items.mapNotNull {
            val chatContactRecord = it.contact.resolveOrThrow()
            // Bit 0x20 is always set on the server's match value before scoring; records scoring
            // zero or less are dropped even if isMatch passes.
            val score = matchScore(chatContactRecord, contactInfo, query.matcher, cirletMe, it.match or 0x20)
            if (chatContactRecord.isMatch(
                    query.matcher.text,
                    cirletMe,
                    includeArchived,
                    exactMatch
                ) && score > 0
            ) {
                computeFlags(score, chatContactRecord, workspace.stars.starredTeamMembers.value) to chatContactRecord
            } else
                null
        }
        val profileRefs = records.mapNotNull { (_, chatContactRecord) ->
            chatContactRecord.details as? ChatContactDetails.Profile
        }.map { it.user.toExtRef<ProfileLocationsRecord>() }
        val timing = UserTiming
        val mark = timing.startMark("GotoChatsServer.prepare")
        try {
            // Resolves all bridge and profile refs in one batch so the later resolveOrNull calls
            // read already-loaded data instead of fetching per item.
            client.arenaManager.resolveRefs(records.map { it.second.contactBridgeRef(client.arenaManager) } + profileRefs,
                false, "GoTo")
        } finally {
            // Timing is reported even when resolution throws.
            timing.report(mark)
        }

        val result = records.map { (score, record) ->
            val bridgeReference = record.contactBridgeRef(client.arenaManager).resolveOrNull()
                GoToChannelData(
                    Ref<ChatContactRecord>(
                        record.id,
                        record.arenaId,
                        client.arenaManager
                    ), bridgeReference?.let {
                        Ref<ChatContactBridgeRecord>(
                            it.id,
                            it.arenaId,
                            client.arenaManager
                        )
                    }
                ).toGotoItem(score, contactInfo, userStatusBadgeCache, true, channelKey, channelFilter, section)
        }
        // An empty query uses emptyQueryOrder and any other query uses queryOrder; the server's
        // next cursor is passed through unchanged.
        return BatchSourceResponse(
            if (query.matcher.text.isEmpty()) result.sortedWith(emptyQueryOrder) else result.sortedWith(
                queryOrder
            ), resp.next
        )
    }

    /**
     * Never reports done and always reports pending, so the end of paging is left to the response
     * cursor.
     */
    override val isDone: Boolean
        get() = false
    override val hasPending: Boolean
        get() = true
}

/**
 * Weight of a chat that the server found for the query: the better of the matcher's score of the
 * chat's title and the server's match value (the server may have matched another of its fields).
 * With an empty query, the server's value when recent chats are shown, else 0.
 */
internal fun matchScore(
    contact: ChatContactRecord,
    contactInfo: ContactInfoContext,
    matcher: PatternMatcher,
    showRecent: Boolean,
    serverMatch: Int
): Int {
    if (matcher.isEmpty) return if (showRecent) serverMatch else 0
    return maxOf(matcher.score(contact.details.getTitle(contactInfo)), serverMatch)
}

/**
 * Whether a chat that the server found is offered: an archived chat only with [includeArchived],
 * an empty query only when recent chats are shown, and with [exactMatch] only the chat whose key is
 * the query text.
 */
internal fun ChatContactRecord.isMatch(
    text: String,
    showRecent: Boolean,
    includeArchived: Boolean,
    exactMatch: Boolean
): Boolean {
    if (!includeArchived && archived) return false
    if (text.isEmpty()) return showRecent
    return !exactMatch || key.equals(text, ignoreCase = true)
}

/**
 * Order of the server's recent chats for an empty query: by weight alone, so that chats of equal
 * weight keep the server's order (the latest first).
 */
internal val emptyQueryOrder: Comparator<GotoItem> = compareByDescending { it.weight.flipBit30() }

/**
 * Order of the chats found for a query: the goto order (weight, subscore, then text).
 */
internal val queryOrder: Comparator<GotoItem> = recentChatsComparator
