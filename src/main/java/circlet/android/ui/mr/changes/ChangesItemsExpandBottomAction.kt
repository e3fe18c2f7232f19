/*
 * Expands an expandable diff item on its BOTTOM side, launched on the view model's lifetime and
 * coroutine context, and then reports an expand-line metric.
 */
package circlet.android.ui.mr.changes

import circlet.android.domain.Metrics
import circlet.code.repositories.diff.CollapsedLinesExpandSide
import circlet.platform.metrics.product.events.MobileAppEvents
import libraries.coroutines.extra.launchIn
import mobile.code.review.diff.InlineCodeDiffItemsVM
import mobile.code.review.diff.MobileCodeDiffItem
import runtime.reactive.valueOrNull

/**
 * handle `expand down` action on diff item
 */
internal class ChangesItemsExpandBottomAction(private val vm: AndroidReviewChangesVM, private val item: MobileCodeDiffItem) : () -> Unit {
    override fun invoke() {
        launchIn(vm.lifetime, vm.asyncContext) {
            // The cast throws unless item is Expandable; if the items have not loaded, nothing is
            // expanded but the metric is still reported.
            vm.itemsVM.value.valueOrNull()
                ?.expandFile(item as MobileCodeDiffItem.Expandable, CollapsedLinesExpandSide.BOTTOM)
            Metrics.reportCodeReviewAction(vm.userSession, MobileAppEvents.CodeReviewChangesInteraction.Action.ExpandLine)
        }
    }
}
