/*
 * Fetches teams from the server one page at a time for goto search and turns each into a goto
 * item. load times the request, calls fetchTeams with the query text and a BatchInfo built from
 * the integer offset and limit, then maps each result through teamGotoItem. fetchTeams is open, so
 * a subclass can replace the server call while reusing the mapping and paging.
 */
package circlet.gotoEverything.providers

import circlet.batchSource.BatchSourceProviderBase
import circlet.client.api.GoToEverythingTeamData
import circlet.client.api.impl.toFindEverything
import circlet.common.permissions.AppFeatureFlag
import circlet.gotoEverything.GotoItem
import circlet.platform.api.UserTiming
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batchSource.*

open class GotoTeamServerSource(
    lifetime: Lifetime,
    private val workspace: Workspace,
    private val section: SectionModel,
    private val contextPresentation: GotoContextPresentation?,
    private val isFiltered: Boolean,
    private val isAdvanced: Boolean
) : BatchSourceProviderBase<GotoItem, Int>(workspace.client, lifetime), WeightedBatchSourceProvider<GotoItem, Int> {
    val isSorted: Boolean = true

    override suspend fun load(lifetime: Lifetime, query: BatchQuery<Int>): BatchSourceResponse<GotoItem> {
        val timing = UserTiming.startMark("GotoTeamServerSource.load(${query.matcher.text})")

        // The integer offset is passed as a string, so offset 20 with limit 10 becomes
        // BatchInfo("20", 10).
        val batch: Batch<GoToEverythingTeamData> = fetchTeams(
            query.matcher.text,
            BatchInfo(query.integerQueryToInt().toString(), query.limit)
        )

        val batchItems = batch.items.map {
            // The members count becomes the item's data value, and the feature flag is read again
            // for each team.
            teamGotoItem(
                it.team,
                model = section,
                starred = it.starred,
                dataValue = it.membersCount,
                advancedSearchEnabled = workspace.featureFlags.isFeatureEnabled(AppFeatureFlag.AdvancedSearchExperimentalUi).value
            )
        }

        // Reached only when fetchTeams returns, so an exception skips this report.
        UserTiming.reportWithoutData(timing)
        // A page of 7 teams fetched from offset 20 gives a next offset of 27.
        return BatchSourceResponse(batchItems, query.integerQueryToInt() + batchItems.size)
    }

    open suspend fun fetchTeams(only: String, info: BatchInfo): Batch<GoToEverythingTeamData> {
        // The third argument is true only when there is no context presentation, and the fourth
        // only when the search is advanced and not filtered.
        return client.api.toFindEverything().findTeams(
            info,
            only,
            contextPresentation == null,
            !isFiltered && isAdvanced
        )
    }

    override val isDone = false
    override val hasPending = false
}
