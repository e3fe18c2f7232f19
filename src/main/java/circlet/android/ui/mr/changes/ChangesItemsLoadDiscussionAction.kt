/*
 * Finds the message view model for a load-more item's discussion and calls loadPrevious on it,
 * inside a coroutine tied to the view model's lifetime.
 */
package circlet.android.ui.mr.changes

import libraries.coroutines.extra.launchIn
import mobile.code.review.diff.InlineCodeDiffItemsVM
import mobile.code.review.diff.MobileCodeDiffItem
import runtime.reactive.valueOrNull

/**
 * handle `load more` messages action on diff item
 */
internal class ChangesItemsLoadDiscussionAction(private val vm: AndroidReviewChangesVM, private val item: MobileCodeDiffItem) : () -> Unit {
    override fun invoke() {
        launchIn(vm.lifetime, vm.asyncContext) {
            // A null value returns early.
            val itemsVM = vm.itemsVM.value.valueOrNull() ?: return@launchIn
            // The cast throws unless item is a MessagesLoadMore; its info holds the file and
            // discussion ids used for the lookup.
            val i = (item as MobileCodeDiffItem.MessagesLoadMore).info
            val dvm = itemsVM.findMessageVm(i.fileId, i.discussionId)
            dvm.loadPrevious()
        }
    }
}
