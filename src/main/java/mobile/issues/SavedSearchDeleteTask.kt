/*
 * Deletes a stored saved search by id and then reloads the list, while a failing delete is
 * reported and skips the reload.
 */
package mobile.issues

import libraries.coroutines.extra.launch
import runtime.defaultDispatcher

internal fun IssuesSavedSearchesDashboardWidgetVM.deleteSearch(id: String) {
    launch(lifetime, defaultDispatcher()) {
        try {
            savedSearchStore.deleteSearch(id)
            refreshSavedSearch()
        } catch (t: Throwable) {
            refreshSignalImpl.fire(t)
        }
    }
}
