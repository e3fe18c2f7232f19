/*
 * Copies a tab page's current loading state into its list adapter when run, so the update can be
 * posted and applied later.
 */
package circlet.android.ui.bottomSheet

import circlet.android.ui.chat.emojiSelector.LoadingListAdapter
import circlet.android.ui.chat.utils.MenuItem

class ListStateUpdateRunnable(
    val adapter: LoadingListAdapter<*, *>,
    val page: MenuItem.TabPageData<*>
) : Runnable {
    override fun run() {
        with(adapter) {
            // the setter also notifies onLoadingStateChanged
            page.state.also { state ->
                loadingState = state
            }
        }
    }
}
