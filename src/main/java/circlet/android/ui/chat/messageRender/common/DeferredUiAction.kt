/*
 * Runs one of eight view updates as a Runnable, picking the target and the action by an integer
 * code. Each branch casts the untyped target to the class its code expects, so a mismatched pair
 * throws ClassCastException when run, not when built. The flag means something different per code:
 * it picks the progress indicator, is passed on as the online state, hides a placeholder, or gates
 * the whole update.
 */
package circlet.android.ui.chat.messageRender.common

import androidx.core.view.isVisible
import circlet.android.ui.common.connectivity.ConnectivityPresenter
import circlet.android.ui.dashboard.DashboardFragment
import circlet.android.ui.documents.folders.PathAdapter
import circlet.android.ui.issue.issueBoard.BoardRecyclerView
import circlet.android.ui.issue.issueBoard.BoardSelectionFragment
import circlet.android.ui.mr.codeReviewList.repositorySelection.RepositorySelectionFilterFragment
import circlet.android.ui.repositories.repositorySelection.RepositorySelectionFragment

// Deferred UI update for one of several screens; [kind] selects the target type and the action.
class DeferredUiAction(private val target : Any, private val flag : Boolean, private val kind : Int) : Runnable {
    /**
     * Takes the flag before the target and builds the same action as the primary constructor.
     */
    constructor(flag : Boolean, target : Any, kind : Int) : this(target, flag, kind) {}

    override fun run() {
        when (kind) {
            0 -> {
                // Hides both failure icons and shows exactly one progress indicator: the default
                // one when flag is true, the subsequent one otherwise.
                with((target as ChatMessageView).binding) {
                    messageStatusFailedDefault.isVisible = false
                    messageStatusFailedSubsequent.isVisible = false
                    messageStatusProgressDefault.isVisible = flag
                    messageStatusProgressSubsequent.isVisible = !flag
                }
                // Set only after the visibility change above, and the cast above smart-casts
                // target here.
                target.delayedProgressScheduled = true
            }
            1 -> (target as ConnectivityPresenter).updateOnlineStateWithDelay(flag)
            2 -> {
                with((target as DashboardFragment)) {
                    // The calendar placeholder shows only when flag is false, and a null binding
                    // skips the update.
                    binding?.calendarPlaceholder?.isVisible = !flag
                }
            }
            // This code, codes 4 to 6 and the fallback all do nothing when flag is false.
            3 -> {
                if (flag) {
                    (target as PathAdapter).notifyDataSetChanged()
                }
            }
            4 -> {
                if (flag) {
                    (target as BoardSelectionFragment).binding!!.recyclerView.let {
                        it.scrollToPosition(0)
                    }
                }
            }
            5 -> {
                if (flag) {
                    (target as BoardRecyclerView).scrollToPosition(0)
                }
            }
            6 -> {
                if (flag) {
                    (target as RepositorySelectionFilterFragment).binding?.recyclerView?.scrollToPosition(0)
                }
            }
            else -> {
                // Reached by any code outside 0 to 6, and it needs a non-null binding.
                if (flag) {
                    (target as RepositorySelectionFragment).binding!!.listView.scrollToPosition(0)
                }
            }
        }
    }
}
