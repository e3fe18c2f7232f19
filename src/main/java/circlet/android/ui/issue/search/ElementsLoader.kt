/*
 * Watches a list view model's elements, query, ready flag and loading flag, and passes each
 * throttled change to an ElementsResultHandler that publishes search results through the given
 * callback.
 */
package circlet.android.ui.issue.search

import libraries.coroutines.extra.Lifetime
import runtime.reactive.merge
import runtime.reactive.throttle

internal class ElementsLoader(
        private val viewModel: IssueElementSelectionPresenter.ElementsViewModel<Any>,
        private val lifetime: Lifetime,
        private val onResult: (IssueElementSelectionContract.ViewModel) -> Unit
) : (Lifetime) -> Unit {
    override fun invoke(it: Lifetime) {
        val viewModel = viewModel
        // A change to any one of the four values triggers a rebuild, which the handler may still
        // skip.
        viewModel.listState.let {
            // Rebuilds the results whenever any part of the list state changes, at most every 200 ms
            arrayOf(it.elements, it.query, it.ready, it.isLoading).asList().merge().throttle(200, viewModel.coroutineContext)
                    .forEach(lifetime, ElementsResultHandler(viewModel, onResult))
        }
    }
}
