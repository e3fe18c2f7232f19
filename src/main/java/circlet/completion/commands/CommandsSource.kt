/*
 * Loads completion items for an application's commands. Each load fetches the full command list
 * for serviceId and keeps the names the query matcher accepts. It returns one page of GotoItems
 * that show each command's description as main text. The integer query serves as the offset into
 * the filtered list.
 */
package circlet.completion.commands

import circlet.batchSource.BatchSourceProviderBase
import circlet.client.api.impl.createApplicationsMC
import circlet.gotoEverything.GotoItem
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.integerQueryToInt

class CommandsSource(
    lifetime: Lifetime,
    client: KCircletClient,
    val serviceId: String
) : BatchSourceProviderBase<GotoItem, Int>(client, lifetime) {
    override suspend fun load(lifetime: Lifetime, query: BatchQuery<Int>): BatchSourceResponse<GotoItem> {
        val allCommands = client.api.createApplicationsMC().getCommands(serviceId)
        // Filtering happens on the client after the whole list is fetched, so every page triggers
        // a fresh request.
        val filtered = allCommands.filter { query.matcher.matches(it.name) }
        val resultCommands = filtered
            .drop(query.integerQueryToInt())
            .take(query.limit)
            .map {
                val key = it.name
                GotoItem(
                    key,
                    64,
                    key,
                    CommandDetails(),
                    mainTextDetails = it.description
                )
            }

        // The total only covers items up to this page, so offset 20 with 5 results reports 25, not
        // the full filtered size.
        val totalCount = query.integerQueryToInt() + resultCommands.size
        return BatchSourceResponse(resultCommands, totalCount)
    }

    val supportsPrefix: Boolean
        get() = true

    val supportsFuzzy: Boolean
        get() = false

    override val isDone: Boolean get() = false
    override val hasPending: Boolean get() = false
}
