/*
 * Expands all collapsed lines of an expandable diff item, launched on the view model's lifetime
 * and coroutine context, and then reports an expand-line metric.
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
 * handle `expand all` action on diff item
 */
internal class ChangesItemsExpandAllAction(private val vm: AndroidReviewChangesVM, private val item: MobileCodeDiffItem) : () -> Unit {
    override fun invoke() {
        launchIn(vm.lifetime, vm.asyncContext) {
            // The cast throws unless item is Expandable; if the items have not loaded, nothing is
            // expanded but the metric is still reported.
            vm.itemsVM.value.valueOrNull()
                ?.expandFile(item as MobileCodeDiffItem.Expandable, CollapsedLinesExpandSide.ALL)
            Metrics.reportCodeReviewAction(vm.userSession, MobileAppEvents.CodeReviewChangesInteraction.Action.ExpandLine)
        }
    }
}
