/*
 * Expands or collapses discussions in every file loader once the loaders list has loaded.
 * Expanding opens each file that has discussions without requesting a load, and calls
 * setCollapsed(true) on discussions whose state ordinal is 0, 2 or 3. Collapsing calls
 * setCollapsed(false) on every discussion and leaves file expansion unchanged.
 */
package mobile.code.review.diff

import circlet.code.DiscussionState
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.makeNested
import runtime.reactive.awaitLoaded

internal suspend fun InlineCodeDiffItemsVM<*>.expandOrCollapseDiscussions(lifetime: Lifetime, expand: Boolean) {
    val loaders = awaitLoaded(this.loaders, lifetime.makeNested())
    for (loader in loaders) {
        val discussions = loader.discussionVMs.value
        if (discussions.isNotEmpty() && expand) {
            loader.setFileExpanded(true, false)
        }
        for (discussion in discussions.values) {
            if (expand) {
                val state: DiscussionState = discussion.lineDiscussionVM.state.value
                // DiscussionState entries are matched by their position
                val isUnresolved = when (state.ordinal) {
                    0, 2, 3 -> true
                    1, 4, 5 -> false
                    else -> throw NoWhenBranchMatchedException()
                }
                if (isUnresolved) {
                    discussion.setCollapsed(true)
                }
            }
            if (!expand) {
                discussion.setCollapsed(false)
            }
        }
    }
}
