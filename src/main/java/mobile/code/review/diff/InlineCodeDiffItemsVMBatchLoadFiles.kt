/*
 * Builds the file contents list for batch mode by walking loaders in order and loading expanded
 * files until an item budget is spent, then hands the list to callback. On a failure the callback
 * gets the previously loaded state or an empty list, so the caller gets a list either way.
 */
package mobile.code.review.diff

import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.max
import libraries.coroutines.extra.LifetimeTerminatedException
import runtime.reactive.awaitLoaded
import runtime.reactive.immutable
import runtime.reactive.valueOrNull

internal suspend fun InlineCodeDiffItemsVM<Any>.batchLoadFiles(
    extraBudget: Boolean,
    callback: (List<MobileCodeDiffFileContent>) -> Unit,
) {
    try {
        val loaders = awaitLoaded(this.loaders, lifetime)
        val filesCount = files.value.valueOrNull()?.sumOf { it.items.value.size } ?: 0
        // The budget is at least 250 items, plus 250 more with extraBudget; for example, 100
        // current items with extraBudget gives max(100, 250) + 250 = 500.
        val wantedCount = max(filesCount, 250) + if (extraBudget) 250 else 0

        // These are loaders with a highlighted range; if any of them is still unreached when the
        // budget runs out, batch mode is switched off.
        val remainingInlineLoaders = loaders.filter { loader ->
            loader.highlightedRange.value != null
        }.toMutableSet()

        // Files are loaded until the item budget is spent; the next file becomes a batch loader placeholder
        val loaded = ArrayList<MobileCodeDiffFileContent>()
        var budget = wantedCount
        for(loader in loaders) {
            // A loader is taken while the budget is positive, so the last one taken can overshoot
            // it; a budget of 40 and a file of 300 items leaves -260.
            if(budget > 0) {
                val wasExpanded = loader.isExpanded.value
                // Only expanded files are loaded and awaited; collapsed ones count only their
                // current items, possibly none.
                if(wasExpanded) {
                    loader.markLoadRequested()
                    awaitLoaded(loader.textProvider, lifetime)
                }
                budget -= loader.items.value.size
                remainingInlineLoaders.remove(loader)

                loaded += MobileCodeDiffFileContent(loader.fileDetails.fileId, loader.items)
            } else {
                val items = listOf<MobileCodeDiffItem>(MobileCodeDiffItem.BatchLoader())
                loaded += MobileCodeDiffFileContent(loader.fileDetails.fileId, immutable(items))
                if (remainingInlineLoaders.isNotEmpty()) {
                    batchMode.value = false
                }
                break
            }
        }

        callback(loaded)
    } catch (x: LifetimeTerminatedException) {
        // A cancellation after the lifetime has ended is not reported as a failure.
        if(!lifetime.isTerminated) {
            onFailure(x)
        }
        callback(loadingState.value.valueOrNull() ?: emptyList())
    } catch (x: CancellationException) {
        if(!lifetime.isTerminated) {
            onFailure(x)
        }
        callback(loadingState.value.valueOrNull() ?: emptyList())
    } catch (x: Throwable) {
        onFailure(x)
        callback(loadingState.value.valueOrNull() ?: emptyList())
    }
}
