/*
 * Answers go-to queries for chat channels by running a server-side full-text search and turning
 * each channel hit into a weighted GotoItem. load first returns an empty response for queries that
 * start with '/', and for empty queries unless settings allow matching empty text. It then waits
 * for starred data, builds a matcher from the text after '#', and picks one of two search calls
 * depending on an API flag. Each item's weight joins the better matcher score of its description
 * and title with computeFlags bits and the chats and short-match boosts. The items are then sorted
 * with recentChatsComparator and returned with the server's next cursor.
 */
package circlet.m2.contacts.sources

import circlet.app.UserStatusBadgeCache
import circlet.batchSource.BatchSourceProviderBase
import circlet.client.api.ChannelHitDetails
import circlet.client.api.ContactInfoContext
import circlet.client.api.GoToChannelData
import circlet.client.api.GoToChannelsQuerySettings
import circlet.client.api.PublicChannelsFilter
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.impl.fullTextSearch
import circlet.client.api.search.BooleanFilter
import circlet.client.api.search.BooleanFilterValue
import circlet.client.api.search.BooleanSearchField
import circlet.client.api.search.SearchExpression
import circlet.common.permissions.AppFeatureFlag
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.GotoContextPresentation
import circlet.m2.contacts.gotoEverything.recentChatsComparator
import circlet.m2.extensions.getDescription
import circlet.platform.client.resolveOrNull
import circlet.platform.client.resolveOrThrow
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import platform.common.CommonFlags
import runtime.batch.BatchInfo
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.SectionModel
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.matchers.createMatcher
import runtime.reactive.awaitFirst
import runtime.reactive.property.map

internal class M2ChannelFTSServerSource(
    lifetime: Lifetime,
    val workspace: Workspace,
    val presentation: GotoContextPresentation?,
    val settings: GoToChannelsQuerySettings,
    model: SectionModel,
    val badgeCache: UserStatusBadgeCache
) : BatchSourceProviderBase<GotoItem, String>(workspace.client, lifetime), WeightedBatchSourceProvider<GotoItem, String> {

    /**
     * Rebuilt from the workspace status property for this lifetime, so every read of value in load
     * uses the current user id as me for titles, descriptions and badges.
     */
    private val contactInfoContext =
        lifetime.map(workspace.statusProperty) {
            ContactInfoContext(client.arena, it.id, false)
        }

    override suspend fun load(lifetime: Lifetime, query: BatchQuery<String>): BatchSourceResponse<GotoItem>? {
        // && binds before ||, so a query starting with '/' is skipped even when settings allow
        // empty text; the empty response keeps the incoming cursor, or an empty string when there
        // is none.
        if (query.matcher.isEmpty && !settings.matchEmptyText || query.matcher.text.startsWith("/")) {
            return BatchSourceResponse<GotoItem>(cursor = query.cursor ?: "")
        }

        // Suspends until stars report loaded, because computeFlags below reads
        // starredTeamMembers.value to set its starred bit.
        workspace.stars.loaded.awaitFirst(lifetime) { it }

        val qm = query.matcher

        // When the chats presentation is active or the query starts with '#', 1 shl 28 (268435456)
        // is or-ed into every item's weight.
        val inChats = presentation == GotoContextPresentation.CHATS || qm.text.startsWith("#")
        val chatsBoost = if (inChats) 1 shl 28 else 0

        val matcher = run {
            // Everything up to and including the first '#' is dropped, so '#gen' becomes 'gen';
            // text without '#' stays whole because substringAfter returns the input when the
            // delimiter is missing.
            val matcherText = query.matcher.text.substringAfter("#")
            val useAdvanced = workspace.featureFlags.isFeatureEnabled(AppFeatureFlag.GotoMentionsNewMatchAlgorithm).value
            createMatcher(matcherText, useAdvanced)
        }

        // a bare '#' query boosts every channel
        val shortMatchBoost = if (qm.text.startsWith("#") && matcher.text.isEmpty()) 270008322 else 0

        // When ifApiFlagGranted gives null, the elvis falls back to searchEntities; both calls use
        // the same cursor, limit and loadAll rule, and both limit results to public channels only
        // when settings.publicOnly is set.
        val localResult = workspace.apiVersions.ifApiFlagGranted(CommonFlags.obsolete_v2023_1) {
            fullTextSearch(client.api).searchWithOperand(
                index = "channels",
                query = matcher.text,
                batchInfo = BatchInfo(query.cursor, query.limit),
                operand = if (settings.publicOnly) SearchExpression.Operand(BooleanSearchField("public", "", "", ""), BooleanFilter(BooleanFilterValue(true))) else null,
                loadAll = settings.matchEmptyText || inChats
            );
        } ?: fullTextSearch(client.api).searchEntities(
            batchInfo = BatchInfo(query.cursor, query.limit),
            query = matcher.text,
            special = true,
            loadAll = settings.matchEmptyText || inChats,
            types = listOf("channels"),
            filters = if (settings.publicOnly) listOf(PublicChannelsFilter()) else null,
        )

        // Hits whose details are not ChannelHitDetails are dropped before mapping.
        var list = localResult.items
            .filter { it.details is ChannelHitDetails }
            .map {
                val details = it.details as ChannelHitDetails
                // A missing bridge record leaves the description empty, and the matcher still
                // scores that empty string.
                val contactRecord = details.bridgeRef.resolveOrNull()?.contactInfo
                val subtitle = contactRecord?.let { getDescription(it, contactInfoContext.value.me) } ?: ""
                val titleMatch = matcher.score(subtitle)
                // resolveOrThrow means one hit whose channel record cannot be resolved aborts the
                // whole load instead of being skipped.
                val record = details.ref.resolveOrThrow<ChatContactRecord>()
                val nameMatch = matcher.score(record.details.getTitle(contactInfoContext.value))
                // The better of the two scores is the base weight; e.g. a description score of 0
                // and a title score of 40 give 40, which computeFlags then combines with its flags
                // by or.
                val finalWeightIt = maxOf(titleMatch, nameMatch)
                GoToChannelData(details.ref, details.bridgeRef).toGotoItem(
                    computeFlags(finalWeightIt, record, workspace.stars.starredTeamMembers.value) or chatsBoost or shortMatchBoost,
                    contactInfoContext.value,
                    badgeCache,
                    false,
                    null,
                    null,
                    null
                )
            }.toMutableList()

        // Only when exactly one hit came back and ignoreTrailingSpace is explicitly false is that
        // hit kept, and only if the original query text, including any '#', scores above zero
        // against its title.
        if (settings.ignoreTrailingSpace == false && list.size == 1) {
            list = list.filter { qm.score(it.text) > 0 }.toMutableList()
        }
        val comparator = recentChatsComparator

        // Sorting is local to this list, so the order holds within the returned page only.
        list.sortWith(comparator)

        return BatchSourceResponse(
            list,
            cursor = localResult.next,
        )
    }

    override val isDone: Boolean get() = false
    override val hasPending: Boolean get() = true
}
