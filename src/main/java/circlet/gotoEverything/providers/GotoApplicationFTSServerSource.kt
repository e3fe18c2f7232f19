/*
 * Searches applications through the server search call and turns each result into a weighted go-to
 * item. Items are sorted with the shared comparator before they are returned. The lifetime
 * overload only forwards to load(query). Each weight is built by OR-ing the best matcher score
 * with fixed bit flags, and the primary flag picks the entry's actions.
 */
package circlet.gotoEverything.providers

import circlet.applications.displayName
import circlet.batchSource.BatchSourceProviderBase
import circlet.client.api.impl.toApplications
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoSourceContext
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import runtime.batch.BatchInfo
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.SectionModel
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.batchSource.sortedResponse

open class GotoApplicationFTSServerSource(
    lifetime: Lifetime,
    context: GotoSourceContext,
    val sectionModel: SectionModel
) : BatchSourceProviderBase<GotoItem, String>(
    context.workspace.client(),
    lifetime,
), WeightedBatchSourceProvider<GotoItem, String> {

    override val weighted: Boolean = true

    override suspend fun load(lifetime: Lifetime, query: BatchQuery<String>) = load(query)

    suspend fun load(query: BatchQuery<String>): BatchSourceResponse<GotoItem> {
        val matcher = query.matcher
        val queryText = matcher.text

        // Typed text that leaves the matcher empty gives an empty response. Empty text still goes
        // to the server.
        if (matcher.isEmpty() && queryText.length > 0) {
            return BatchSourceResponse("")
        }

        // This wider matcher is used only for local scoring. The server gets the plain matcher
        // text.
        val appSearchMatcher = matcher.withAlternatives("application", "app", "service", "bot")

        val apiService = client.api.toApplications()

        val batchInfo = BatchInfo(query.cursor, query.limit)
        val matches = apiService.searchApplications(
            batchInfo,
            matcher.text,
            null,
            true
        )
        val goToItems = matches.items.map { viewWithLabels ->
            val app = (viewWithLabels.app.resolveOrThrow())
            val text = listOf(
                app.displayName,
                app.clientId
            )
            // The weight is the best score over the display name and the client id.
            val maxWeight = text.maxOfOrNull { appSearchMatcher.score(it) } ?: 0

            val default = maxWeight > 0
            // Worked example: a score of 5 with a primary, unarchived app gives 5 or 32768 or 16 =
            // 32789. A score of 0 uses 1024 in place of 32768.
            val text_prio = if (default) 1 shl 15 else 1 shl 10
            val isArchived = if (viewWithLabels.isArchived) 1 shl 6 else 0
            val isPrimary = if (viewWithLabels.isPrimary) 1 shl 4 else 0

            val weight = maxWeight or text_prio or isArchived or isPrimary
            // isDefault comes from isPrimary, not from whether the text matched.
            app.toGotoItem(
                weight = weight,
                isDefault = viewWithLabels.isPrimary,
                resolver = client.arenaManager,
                sectionModel = sectionModel
            )

        }

        // Sorting covers only this batch. The cursor, count and offset come from the server
        // response.
        return BatchSourceResponse(goToItems, matches.next, matches.items.size, matches.offset).sortedResponse(comparator)
    }

    override val hasPending: Boolean
        get() = false

}
