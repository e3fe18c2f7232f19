/*
 * Lists recent locations in the goto popup, but only for a blank query with no secondary
 * presentation and the GotoRecentLocations flag on. Locations come from the search view model's
 * cache or are loaded on demand. They are ordered by etag descending, and each one is scored and
 * turned into an item by its presenter.
 */
package circlet.gotoEverything.providers

import circlet.batchSource.BatchSourceProviderBase
import circlet.common.permissions.AppFeatureFlag
import circlet.extensions.presenterFor
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoSourceContext
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse

class RecentLocationsSource(val context: GotoSourceContext, lifetime: Lifetime) : BatchSourceProviderBase<GotoItem, Int>(context.workspace.client, lifetime) {

    override val isDone: Boolean
        get() = enabled
    override val hasPending: Boolean get() = false

    val enabled = true

    val isExclusive: Boolean
        get() = false

    override suspend fun load(lifetime: Lifetime, query: BatchQuery<Int>): BatchSourceResponse<GotoItem> {
        fun empty() = BatchSourceResponse(emptyList<GotoItem>(), 0)

        val workspace = context.workspace

        // A secondary presentation suppresses the list entirely.
        if (context.secondaryPresentation != null) return empty()

        // recent locations are shown only for an empty query
        val match = query.matcher.text
        if (match.isNotBlank()) return empty()

        val enabled = workspace.featureFlags.isFeatureEnabled(AppFeatureFlag.GotoRecentLocations).value
        if (!enabled) return empty()

        val searchVm = workspace.search.recentLocations
        val locations = searchVm.cachedLocations ?: searchVm.ensureLoaded()
        // Scores fall by one down the order, starting from size plus 32; for example, three
        // locations get 35, 34 and 33.
        val view = locations.sortedByDescending { it.etag }.mapIndexedNotNull { ind, loc ->
            val score = locations.size - ind + 32
            val item = loc.details.presenterFor.createGotoItem(score, context, null)
            item
        }

        val mutable = view.toMutableList()
        // The whole list is returned as one page, with its size as the next cursor.
        return BatchSourceResponse(mutable, mutable.size)
    }
}
