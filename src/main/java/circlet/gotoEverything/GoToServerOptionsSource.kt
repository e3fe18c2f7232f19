/*
 * Loads one section of goto-everything results for a single tag from the server. load requests
 * goto batches for the tag and the matcher text with the two goto contexts, keeps only the first
 * batch returned, maps each item with the supplied mapper and sorts the page with the supplied
 * comparator. Items whose mapping throws are logged and left out.
 */
package circlet.gotoEverything

import circlet.batchSource.BatchSourceProviderBase
import circlet.client.api.GoToEverythingItem
import circlet.client.api.GoToTagSectioned
import circlet.client.api.GotoContext
import circlet.client.api.GotoType
import circlet.client.api.impl.toFindEverything
import circlet.platform.client.KCircletClient

import libraries.coroutines.extra.Lifetime
import libraries.klogging.logger

import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.SectionModel
import runtime.batchSource.SortableItem
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.batchSource.sortedResponse

private val log = logger<GoToServerOptionsSource<*>>()

class GoToServerOptionsSource<T : SortableItem>(
    private val tag: GoToTagSectioned,
    lifetime: Lifetime,
    client: KCircletClient,
    private val primaryContext: GotoContext?,
    private val secondaryContext: GotoContext?,
    model: SectionModel,
    override val isHanging: Boolean,
    private val comparator: Comparator<T>,
    private val mapper: (GoToEverythingItem) -> T

) : BatchSourceProviderBase<T, String>(client, lifetime), WeightedBatchSourceProvider<T, String> {

    override suspend fun load(lifetime: Lifetime, query: BatchQuery<String>): BatchSourceResponse<T> {
        val service = client.apiService

        // A blank tag name sends no type filter; otherwise the tag's type is sent with the current
        // cursor, or an empty one on the first page.
        val fetch = service.toFindEverything().goToBatches(
            if (tag.name.isBlank())
                emptyList()
            else
                listOf(GotoType(tag.name, query.cursor ?: "")),
            query.matcher.text,
            secondaryContext,
            primaryContext,
            query.limit
        )
        // When the server returns no batch, an empty page is produced that keeps the incoming
        // cursor, or an empty one if there was none.
        val response = fetch?.firstOrNull()?.let { content ->

            val entities = content.batch.items.mapNotNull { goToEverythingItem ->

                try {
                    mapper.invoke(goToEverythingItem)
                } catch (th: Throwable) {
                    log.info(
                        "Error on mapping goto item. Source tag: \"$tag\"",
                        th
                    )
                    null
                }
            }

            BatchSourceResponse(
                entities,
                content.batch.next,
                content.batch.items.size,
                content.batch.offset
            ).sortedResponse(comparator)
        } ?: BatchSourceResponse(
            emptyList(),
            query.cursor ?: ""
        )

        return response
    }

    override val isDone: Boolean
        get() = false
    // Always true here, whereas the full-text source reports false.
    override val hasPending: Boolean
        get() = true

    override fun toString(): String {
        return "${GoToServerOptionsSource::class.simpleName}(tag=$tag)"
    }
}
