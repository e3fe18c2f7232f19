/*
 * Holds a line range, its ordered set of lines, an optional selection and discussion id, and
 * reactive highlight and overlay-type state.
 */
package circlet.code.review.discussions

import runtime.reactive.Property

data class DiscussionLineRange<TRange : LineRangeBase<TLine>, TLine>(
    val range: TRange,
    val rangeLines: LinkedHashSet<TLine>,
    val selection: FileSelectionVM<TRange, TLine>?,
    val discussionId: String?,
    val isHighlighted: Property<Boolean>,
    val type: Property<CodeLineOverlayType>
)
