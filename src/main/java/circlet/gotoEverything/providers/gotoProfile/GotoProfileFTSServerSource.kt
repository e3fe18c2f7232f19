/*
 * Fetches member profiles for a go-to search from the server's full-text search, one page per
 * call. load screens out empty patterns, builds a BatchInfo from the query cursor and limit, and
 * asks queryServer for a batch. queryServer picks an endpoint by API flag and attaches the filter
 * from buildSearchExpression. Each returned profile is scored against the local matcher, turned
 * into a go-to item, and the page is sorted with the shared comparator.
 */
package circlet.gotoEverything.providers.gotoProfile

import circlet.app.UserStatusBadgeCache
import circlet.batchSource.BatchSourceProviderBase
import circlet.client.api.FindEverything
import circlet.client.api.GoToProfileData
import circlet.client.api.ProfileOrgRelation
import circlet.client.api.ProfileOrgRelationFilter
import circlet.client.api.impl.toFindEverything
import circlet.client.api.search.AnyOfFilter
import circlet.client.api.search.FTSEntitySearchField
import circlet.client.api.search.ProfileOrgRelationSearchField
import circlet.client.api.search.SearchExpression
import circlet.client.api.search.TableIdFilterValue
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.comparator
import circlet.platform.api.UserTiming
import circlet.platform.client.resolveOrThrow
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

/**
 * excludeSelf and orgRelation become server-side filters, includeAll and includeArchived are
 * passed through, and ignoreEmptyQuery decides whether an empty pattern returns nothing.
 */
open class GotoProfileFTSServerSource(
    lifetime: Lifetime,
    val workspace: Workspace,
    private val sectionId: String,
    private val section: SectionModel,
    private val statusBadgeCache: UserStatusBadgeCache,
    private val secondaryText: String?,
    private val tertiaryText: String?,
    private val ignoreEmptyQuery: Boolean,
    private val includeAll: Boolean,
    private val showOrgName: Boolean,
    private val secondaryTextAttributes: Array<ProfileSecondaryTextAttribute>,
    private val showAvatar: Boolean,
    private val excludeSelf: Boolean,
    private val includeArchived: Boolean,
    private val orgRelation: ProfileOrgRelation
) : BatchSourceProviderBase<GotoItem, String>(workspace.client, lifetime), WeightedBatchSourceProvider<GotoItem, String> {

    /**
     * enabled is a constant true, so the source always reports pending work and, with isDone fixed
     * at false, never declares itself finished.
     */
    override val hasPending: Boolean get() = enabled

    private val enabled: Boolean = true

    override val isDone: Boolean get() = false

    override suspend fun load(lifetime: Lifetime, query: BatchQuery<String>): BatchSourceResponse<GotoItem> {
        return load(query)
    }

    open suspend fun load(query: BatchQuery<String>): BatchSourceResponse<GotoItem> {
        val pattern = query.matcher

        // The mark is reported on every exit path, including each early return and the catch
        // block.
        val mark = UserTiming.startMark("GotoProfileFTSSource.load(${pattern.text}, ignoreEmptyQuery=${ignoreEmptyQuery})")
        try {
            // A pattern whose text is non-empty but still counts as empty yields an empty page
            // with an empty cursor, and the server is not called.
            if (pattern.isEmpty && pattern.text.isNotEmpty()) {
                UserTiming.report(mark, "")
                return BatchSourceResponse<GotoItem>(emptyList(), "")
            }

            // With includeAll set, an empty pattern still goes to the server.
            if (pattern.isEmpty && ignoreEmptyQuery && !includeAll) {
                UserTiming.report(mark, "")
                return BatchSourceResponse<GotoItem>(emptyList(), "")
            }

            // Only the local highlight matcher gets the extra delimiters; the server receives the
            // raw pattern text.
            val matcher = pattern.withDelimiters(*keywords)

            // The first page has no cursor yet
            val cursor = query.cursor
            val batchInfo = BatchInfo(cursor, query.limit)

            // The client matcher has no strict (non-fuzzy) mode, so the server is never asked for
            // strict word matching.
            val result = queryServer(batchInfo, pattern.text, false)
            val empty = ignoreEmptyQuery && !includeAll

            val items = result.items.map { data ->
                val profile = data.profile.resolveOrThrow()
                // sectionId carries the workspace language that names are matched and shown in.
                val highlight = matchProfile(profile, matcher, empty, sectionId)
                // Profiles that the local matcher does not match still appear, with weight 0.
                data.createGoToProfileItem(
                    weight = highlight?.matchScore ?: 0,
                    workspaceLanguage = sectionId,
                    userBadgeCache = statusBadgeCache,
                    me = workspace.statusProperty.value,
                    firstActionSwitchToChat = secondaryText,
                    firstActionSwitchToProfile = tertiaryText,
                    secondaryTextAttributes = secondaryTextAttributes,
                    section = section
                )
            }

            // The count and offset come from the unsorted server batch, so sorting reorders only
            // this page.
            val response = BatchSourceResponse(items, result.next, result.items.size, result.offset)
                .sortedResponse(comparator)

            UserTiming.reportWithoutData(mark)

            return response
        } catch (ex: Throwable) {
            // Reporting before rethrowing closes the timing entry even when the load fails.
            UserTiming.reportWithoutData(mark)
            throw ex
        }
    }

    /**
     * With no filters the result is null, one filter is returned as is, and two are joined with
     * And. For example, excludeSelf true with orgRelation ANY yields only the Not expression on
     * the current profile id.
     */
    open suspend fun buildSearchExpression(): SearchExpression? {
        val excludeMe = if (excludeSelf) {
            SearchExpression.Not(SearchExpression.Operand(FTSEntitySearchField("profiles", "id", "id", null), AnyOfFilter(listOf(TableIdFilterValue(workspace.statusProperty.value.id)))))
        } else {
            null
        }

        val orgRelationExpr = if (orgRelation != ProfileOrgRelation.ANY) {
            SearchExpression.Operand(ProfileOrgRelationSearchField("profiles", "OrgRelation"), ProfileOrgRelationFilter(orgRelation))
        } else {
            null
        }

        val list = listOf(excludeMe, orgRelationExpr).mapNotNull { it }

        return if (list.isEmpty()) null else if (list.size == 1) list[0] else SearchExpression.And(list)
    }

    suspend fun queryServer(batchInfo: BatchInfo, pattern: String, strictWordSearch: Boolean): Batch<GoToProfileData> {
        // This newer endpoint is used only when the SearchStabilization flag is granted, and only
        // it receives includeArchived.
        val toFindEverything = workspace.apiVersions.ifApiFlagGranted(FindEverything.Flags.SearchStabilization) {
            client.api.toFindEverything().goToProfilesSearch(batchInfo, pattern, buildSearchExpression(), includeAll, strictWordSearch, includeArchived)
        }
        // A null from the first call falls back to the ProfilesFTS endpoint, and to an empty batch
        // when neither flag is granted.
        val batch = toFindEverything ?: workspace.apiVersions.ifApiFlagGranted(FindEverything.Flags.ProfilesFTS) {
            client.api.toFindEverything().goToProfiles(batchInfo, pattern, buildSearchExpression(), includeAll, strictWordSearch)
        }
        return batch ?: emptyBatch()
    }
}
