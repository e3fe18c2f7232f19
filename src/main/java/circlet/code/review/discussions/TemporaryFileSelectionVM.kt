/*
 * A file selection whose range is a MutableProperty, so its value can be updated.
 */
package circlet.code.review.discussions

import runtime.reactive.MutableProperty

interface TemporaryFileSelectionVM<TRange : LineRangeBase<TLine>, TLine> : FileSelectionVM<TRange, TLine> {
    override val range: MutableProperty<TRange>
}
