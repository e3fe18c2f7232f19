/*
 * Supplies go-to-everything profile results as a paged batch source. load reads the query matcher,
 * decides whether to call the server, and turns each returned profile into a GotoItem with a
 * weight and the configured display options. It then sorts the page with the shared comparator.
 * queryServer chooses the server endpoint by API flag and can be overridden. Every load path is
 * wrapped in a UserTiming mark, which is reported both on return and when an exception is thrown.
 */
package circlet.gotoEverything.providers.gotoProfile

import circlet.app.UserStatusBadgeCache
import circlet.batchSource.BatchSourceProviderBase
import circlet.client.api.FindEverything
import circlet.client.api.GoToEverythingProfileData
import circlet.client.api.ProfileOrgRelation
import circlet.client.api.impl.toFindEverything
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.comparator
import circlet.platform.api.UserTiming
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batch.emptyBatch
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.SectionModel
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.batchSource.sortedResponse

open class GotoProfileServerSource(
    lifetime: Lifetime,
    private val workspace: Workspace,
    private val sourceKey: String,
    private val badgeCache: UserStatusBadgeCache,
    private val section: SectionModel,
    private val secondaryText: String?,
    private val tertiaryText: String?,
    private val ignoreEmptyQuery: Boolean,
    private val allowEmptyQuery: Boolean,
    private val showOnlineStatus: Boolean,
    private val secondaryTextAttributes: Array<ProfileSecondaryTextAttribute>,
    private val showTimezone: Boolean,
    private val includeInactive: Boolean,
    private val orgRelation: ProfileOrgRelation
) : BatchSourceProviderBase<GotoItem, String>(workspace.client, lifetime),
    WeightedBatchSourceProvider<GotoItem, String> {
    /**
     * Always true, so hasPending always reports more pages.
     */
    private val paged: Boolean = true

    final override suspend fun load(lifetime: Lifetime, query: BatchQuery<String>): BatchSourceResponse<GotoItem> = load(query)

    private suspend fun load(query: BatchQuery<String>): BatchSourceResponse<GotoItem> {
        val matcher = query.matcher
        val mark = UserTiming.startMark("GotoProfileSource.load(${matcher.text}, ignoreEmptyQuery=$ignoreEmptyQuery)")
        try {
            // A matcher that counts as empty although the text is non-empty returns an empty
            // response without a server call.
            if (matcher.isEmpty && matcher.text.isNotEmpty()) {
                UserTiming.report(mark, "")
                return BatchSourceResponse("")
            }

            // The server is queried for a non-empty matcher, or when ignoreEmptyQuery is false, or
            // when allowEmptyQuery is true; for example, an empty matcher with ignoreEmptyQuery
            // true and allowEmptyQuery false falls through to the empty response below.
            if (!matcher.isEmpty || !ignoreEmptyQuery || allowEmptyQuery) {
                // The first page has no cursor yet
                val pagerInfo = BatchInfo(query.cursor, query.limit)
                // The allowEmpty argument is true when the matcher is not trimmed.
                val response = queryServer(pagerInfo, matcher.text, !matcher.isTrimmed())

                // The weight ORs a high bit onto the server match score when online status is
                // shown, so a match of 5 becomes 0x10000005.
                val result = response.items.map { profileData ->
                    val item = profileData.createGoToEverythingProfileItem(
                        weight = (if (showOnlineStatus) 0x10000000 else 0) or profileData.match,
                        workspaceLanguage = sourceKey,
                        userBadgeCache = badgeCache,
                        me = workspace.statusProperty.value,
                        firstActionSwitchToChat = secondaryText,
                        firstActionSwitchToProfile = tertiaryText,
                        secondaryTextAttributes = secondaryTextAttributes,
                        section = section
                    )
                    item
                }

                // The server's next cursor and offset are kept and the total is this page's item
                // count; sorting only reorders items within this page.
                val sortedResponse = BatchSourceResponse(result, response.next, response.items.size, response.offset)
                    .sortedResponse(comparator)
                UserTiming.reportWithoutData(mark)
                return sortedResponse
            }

            UserTiming.report(mark, "")
            return BatchSourceResponse("")
        } catch (e: Throwable) {
            // The timing mark is reported before rethrowing, so a failed load still closes it.
            UserTiming.reportWithoutData(mark)
            throw e
        }
    }

    /**
     * When ProfilesFTS is granted, the full-text profile search is used; otherwise the org profile
     * search is used, which takes no includeInactive argument. A null reply becomes an empty
     * batch.
     */
    open suspend fun queryServer(pagerInfo: BatchInfo, text: String, allowEmpty: Boolean): Batch<GoToEverythingProfileData> =
        workspace.apiVersions.ifApiFlagGranted(FindEverything.Flags.ProfilesFTS,
            {
                client.api.toFindEverything().goToEverythingProfiles(
                    pagerInfo,
                    text,
                    includeInactive,
                    allowEmptyQuery,
                    allowEmpty,
                    orgRelation
                ) ?: emptyBatch()
            },
            {
                client.api.toFindEverything().goToOrgProfiles(
                    pagerInfo,
                    text,
                    allowEmptyQuery,
                    allowEmpty,
                    orgRelation
                ) ?: emptyBatch()
            }
        )

    final override val hasPending: Boolean get() = paged
    /**
     * Never done; paging continues through load calls.
     */
    final override val isDone: Boolean get() = false
}
