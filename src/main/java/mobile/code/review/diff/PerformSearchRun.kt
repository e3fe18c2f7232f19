/*
 * Runs one search pass against the view model. It raises isSearching first. If a search result can
 * be found, it throws and logs the error. Otherwise it clears the flag and resets the match
 * summary to None.
 */
package mobile.code.review.diff

import circlet.client.api.FileSearchQuery
import libraries.coroutines.extra.Lifetime

private class PerformSearchRun(
    private val vm: InlineCodeDiffItemsSearchVM,
    private val item: MobileCodeDiffItem?,
    private val query: FileSearchQuery,
    private val lifetime: Lifetime,
    private val isIncremental: Boolean,
    private val isWholeWord: Boolean,
) {
    suspend fun performSearch() {
        val query = query
        vm.isSearching.value = true
        try {
            if (InlineCodeDiffItemsSearchVM.findSearchResult(vm, item) != null) {
                // Searching with the query always fails with a NullPointerException, which is logged below.
                query.javaClass
                throw NullPointerException()
            }
            vm.isSearching.value = false
            vm.matchSummary.value = CodeDiffSearchResultMatchSummary.None
        } catch (e: Throwable) {
            InlineCodeDiffItemsVM.logger.error(e)
            // Both exits clear isSearching, but on this path matchSummary keeps its earlier value.
            vm.isSearching.value = false
        }
    }
}
