/*
 * Builds the search result list from a list view model's current state and passes it on as a
 * SearchResults view model; the argument it receives only signals a change and is not read.
 */
package circlet.android.ui.issue.search

internal class ElementsResultHandler(
        private val viewModel: IssueElementSelectionPresenter.ElementsViewModel<Any>,
        private val onResult: (IssueElementSelectionContract.ViewModel) -> Unit
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        val state = viewModel.listState
        // Results are published only once loading has finished and the list is ready, so a partial
        // list is not shown.
        if (state.isLoading.value) return
        if (!state.ready.value) return
        val elements = state.elements.value
        val mapped = elements.map(viewModel.onLoaded)
                .let {
                    val query = state.query.value
                    val default = viewModel.defaultElement
                    // An empty query puts the default element first, a non-empty one the element created from the query
                    if (query.isEmpty() && default != null) {
                        it.toMutableList().apply { add(0, default) }
                    } else {
                        // For example, the query "bug" with an addNewElement factory yields the
                        // created element followed by the mapped elements; without a factory, the
                        // mapped list is used as is.
                        if (query.isNotEmpty()) {
                            viewModel.addNewElement?.let { create ->
                                it.toMutableList().apply { add(0, create(state.query.value)) }
                            } ?: it
                        } else {
                            it
                        }
                    }
                }
        onResult(IssueElementSelectionContract.ViewModel.SearchResults(mapped))
    }
}
