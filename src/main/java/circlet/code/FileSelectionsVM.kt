/*
 * Contract for view models that hold line selections and discussions within one file. selectRange
 * opens a temporary selection, shown or hidden by its flag. selectedLines, selections and
 * discussions expose the current state as properties, with discussions keyed by string.
 */
package circlet.code

import circlet.code.review.discussions.FileLineDiscussionVM
import circlet.code.review.discussions.FileLinesDiscussions
import circlet.code.review.discussions.FileSelectionVM
import circlet.code.review.discussions.LineRangeBase
import circlet.code.review.discussions.TemporaryFileSelectionVM
import runtime.reactive.Property
import runtime.reactive.RefComparableMap

interface FileSelectionsVM<TRange : LineRangeBase<TLine>, TLine : Any> : FileLinesDiscussions<TRange, TLine> {
    fun selectRange(range: TRange, visible: Boolean): TemporaryFileSelectionVM<TRange, TLine>
    val selectedLines: Property<Set<TLine>>
    val selections: Property<Set<FileSelectionVM<TRange, TLine>>>
    val discussions: Property<RefComparableMap<String, FileLineDiscussionVM<TRange, TLine>>>

    companion object
}
