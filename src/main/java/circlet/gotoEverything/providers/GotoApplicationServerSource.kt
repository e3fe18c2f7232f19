/*
 * Lists applications by the query text and keeps only those whose display name gets a positive
 * local score. Each kept app becomes a default entry, so "App Chat" is its primary action. The
 * lifetime overload forwards to load(query). Results are not sorted here.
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

open class GotoApplicationServerSource(
    lifetime: Lifetime,
    val context: GotoSourceContext,
    val chatEnabled: Boolean,
    val sectionModel: SectionModel
) : BatchSourceProviderBase<GotoItem, String>(
    context.workspace.client(),
    lifetime,
), WeightedBatchSourceProvider<GotoItem, String> {

    override val weighted: Boolean = true

    override suspend fun load(lifetime: Lifetime, query: BatchQuery<String>) = load(query)

    suspend fun load(query: BatchQuery<String>): BatchSourceResponse<GotoItem> {
        // An empty response is returned when the matcher is empty, or when a secondary
        // presentation other than CHATS is set.
        return if (!query.matcher.isNotEmpty() || (context.secondaryPresentation != null && context.secondaryPresentation != GotoContextPresentation.CHATS)) {
            BatchSourceResponse("")
        } else {
            val matcher = query.matcher.withAlternatives("application", "app", "service", "bot")
            val apiService = client.api.toApplications()

            val batchInfo = BatchInfo(query.cursor, query.limit)

            val matches = apiService.listApplications(
                query.matcher.text,
                batchInfo,
            )
            // Apps scoring 0 are dropped, but the returned count still uses the size of the
            // unfiltered server list.
            val goToItems = matches.items.mapNotNull { app ->
                val weight = matcher.score((app.resolveOrThrow()).displayName)
                if (weight > 0) {
                    // Worked example: a score of 3 with chat enabled gives 3 or 32768 or 268435456
                    // = 268468227.
                    val chatPartnerType = if (chatEnabled) 1 shl 28 else 0
                    (app.resolveOrThrow()).toGotoItem(
                        weight = weight or (1 shl 15) or chatPartnerType,
                        isDefault = true,
                        resolver = client.arenaManager,
                        sectionModel = sectionModel
                    )
                } else null
            }

            BatchSourceResponse(
                goToItems,
                matches.next,
                matches.items.size,
                matches.offset
            )

        }
    }

    /**
     * Always reports no pending work.
     */
    override val hasPending: Boolean
        get() = false
}
