/*
 * Observable view of a file selection: its lines in insertion order, its range, whether it is
 * active, its draft flag and its overlay type.
 */
package circlet.code.review.discussions

import java.util.LinkedHashSet

import runtime.reactive.Property

interface FileSelectionVM<TRange : LineRangeBase<TLine>, TLine> {
    val lines: Property<LinkedHashSet<TLine>>

    val range: Property<TRange>

    val isActive: Property<Boolean>

    val isDraft: Property<Boolean>

    val type: Property<CodeLineOverlayType>
}
