/*
 * Works out which file and item range the inline diff should focus on, using the loaders and the
 * search state. There is no focus while the loaders are not loaded.
 */
package mobile.code.review.diff

import runtime.reactive.XTrackableLifetimed
import runtime.reactive.valueOrNull

internal class FocusLambda(private val vm: InlineCodeDiffItemsVM<Any?>) : Function1<XTrackableLifetimed, InlineCodeDiffItemFocus?> {
    override fun invoke(trackable: XTrackableLifetimed): InlineCodeDiffItemFocus? {
        val loadersValue = trackable.read(vm.loaders).valueOrNull() ?: return null

        // With search hidden, the first loader that has a highlighted range wins, and the focus
        // carries no symbol range.
        return if (!trackable.read(vm.searchVm.isVisible)) {
            loadersValue.find { trackable.read(it.highlightedRange) != null }?.let { loader ->
                InlineCodeDiffItemFocus(
                    fileId = loader.fileDetails.fileId,
                    itemsRange = loader.highlightedRange.value!!,
                    symbols = null
                )
            }
        } else {
            // With search visible, the focus must sit in the file of the search result, and that
            // file must already have a highlighted range.
            val result = trackable.read(vm.searchVm.searchResult) ?: return null
            loadersValue.firstOrNull { it.fileDetails.fileId == result.fileId }?.let { loader ->
                val fileId = result.fileId
                // This return leaves invoke itself, because let is inline, so the whole focus
                // becomes null.
                val range = trackable.read(loader.highlightedRange) ?: return null
                // The symbol range spans the match's start and end line offsets, for example 4..9,
                // or is null when the result has no text match.
                val match = result.textMatch?.let { match -> match.startLineOffset..match.endLineOffset }
                InlineCodeDiffItemFocus(
                    fileId = fileId,
                    itemsRange = range,
                    symbols = match
                )
            }
        }
    }
}
