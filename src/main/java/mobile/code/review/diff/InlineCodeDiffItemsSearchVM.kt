/*
 * Holds the reactive state of an inline diff search: the current result, the match summary,
 * visibility and in-progress flags, and the searchable text containers. The companion picks the
 * result to search from. It reuses the stored one, or else starts a new one from the item's key or
 * the first container's text.
 */
package mobile.code.review.diff

import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes
import runtime.reactive.immutable
import runtime.reactive.mutableProperty

class InlineCodeDiffItemsSearchVM(
    override val lifetime: LifetimeSource,
) : Lifetimed {
    val searchResult: MutableProperty<FilesTextSearchResult?> = mutableProperty(null)
    val matchSummary: MutableProperty<CodeDiffSearchResultMatchSummary> =
        mutableProperty(CodeDiffSearchResultMatchSummary.None)

    val isVisible: MutableProperty<Boolean> = mutableProperty(false)
    val isSearching: MutableProperty<Boolean> = mutableProperty(false)

    /**
     * This var is replaced as a whole. While it is the empty default and there is no usable item,
     * findSearchResult returns null.
     */
    var containers: Property<List<FileTextLinesContainer>> = immutable(emptyList())
    val sequential = SequentialLifetimes(lifetime)

    /**
     * An item equal to a freshly built BatchLoader is treated like a missing item, so the check
     * depends on how BatchLoader instances compare for equality.
     */
    companion object {
        /**
         * Returns the current search result, or a new one for the item's file
         * (falling back to the first container's file when there is no usable item).
         */
        fun findSearchResult(
            vm: InlineCodeDiffItemsSearchVM,
            item: MobileCodeDiffItem?,
        ): FilesTextSearchResult? = vm.searchResult.value
            ?: (item?.takeIf { it != MobileCodeDiffItem.BatchLoader() }?.key
                ?: vm.containers.value.firstOrNull()?.text)
                ?.let { FilesTextSearchResult(it) }
    }
}
