package circlet.documents

import runtime.async.backoff
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batch.emptyBatch
import runtime.matchers.PatternMatcher
import runtime.reactive.Property
import runtime.x.SortModel
import libraries.klogging.KLoggers

private val logger = KLoggers.createLoggerFromName { "DocumentsSearchVM" }

private class DocumentsSearchVMListStateSearchBatch(
    private val dataProvider: DocumentsSearchDataProvider,
    private val containerProperty: Property<DocumentsTreeItem.ItemsContainer?>
) {
    suspend fun invoke(matcher: PatternMatcher, recursive: Boolean, batchInfo: BatchInfo, sortModel: SortModel?): Batch<DocumentsTreeItem> {
        // An empty query never reaches the provider; an empty batch comes back at once.
        if (matcher.text.length == 0) {
            return emptyBatch()
        }
        // The whole load sits inside backoff with 3 as its limit; failures are logged within
        // the block and rethrown so backoff can retry them.
        return backoff(3) {
            try {
                dataProvider.loadItems(
                    matcher.text,
                    containerProperty.value?.getFolderIdentifier(),
                    recursive,
                    batchInfo
                )
            } catch (e: Throwable) {
                if (logger.isErrorEnabled) {
                    logger.error("Failed to search items", e)
                }
                // A failed search is rethrown instead of yielding no results, so callers can tell
                // failure from no matches.
                throw e
            }
        }
    }
}
