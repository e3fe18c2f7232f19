/*
 * Implements the share-code-line selection on top of FileSelectionVMImpl, which gets the parent
 * VM, lifetime source, range, range-to-lines mapping and lines flag. The overlay type is always
 * ShareCodeLine. lineRangeLocation turns the selected range into a Location through lineLocator.
 */
package circlet.code

import circlet.client.api.PR_ProjectComplete
import circlet.client.api.TD_MemberProfile
import circlet.code.metrics.CodeReviewEvents
import circlet.code.review.discussions.CodeLineOverlayType
import circlet.code.review.discussions.LineRangeBase
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.IVMBase
import runtime.reactive.LoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.derived
import runtime.reactive.immutable
import runtime.routing.Location

class ShareCodeLineSelectionVMImpl<TRange : LineRangeBase<TLine>, TLine : Any>(
        parentVM: IVMBase,
        lifetimeSource: LifetimeSource,
        client: KCircletClient,
        meRef: Ref<TD_MemberProfile>,
        rangeProperty: PropertyImpl<TRange>,
        rangeToLines: (TRange) -> LinkedHashSet<TLine>,
        linesProperty: MutableProperty<Boolean>,
        val lineLocator: LineLocator<TLine>,
        projectComplete: PR_ProjectComplete,
        fileName: String,
        val fileContributors: LoadingProperty<List<Ref<TD_MemberProfile>>>,
        context: CodeReviewEvents.ShareLinkActionContext,
        private val onChange: (ShareCodeLineSelectionVMImpl<TRange, TLine>) -> Unit
) :
        FileSelectionVMImpl<TRange, TLine>(parentVM, lifetimeSource, rangeProperty, rangeToLines, linesProperty),
        ShareCodeLineSelectionVM<TRange, TLine> {
    override val type: Property<CodeLineOverlayType> = immutable(CodeLineOverlayType.ShareCodeLine)
    /**
     * Reads the range's start and end through live, so the location follows the current range
     * rather than a snapshot taken at construction.
     */
    val lineRangeLocation: Property<Location> = derived(false) {
        lineLocator.locate(rangeProperty.live.start, rangeProperty.live.end)
    }
}
