/*
 * Declares a file selection view model, generic over a range type and its line type, that supplies
 * its own code-line overlay type.
 */
package circlet.code

import circlet.code.review.discussions.CodeLineOverlayType
import circlet.code.review.discussions.LineRangeBase

import runtime.reactive.Property

class FileLineContextMenuVM<TRange : LineRangeBase<TLine>, TLine> protected constructor()
    : FileSelectionVMImpl<TRange, TLine>(null!!, null!!, null!!, null!!, null!!) {
    override val type: Property<CodeLineOverlayType> get() = null!!
}
