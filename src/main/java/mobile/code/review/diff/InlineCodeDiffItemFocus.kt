package mobile.code.review.diff

/**
 * Focused code diff item.
 *
 * @param itemsRange items range in the model.
 * @param symbols text symbols range inside the selected items, or null if no symbols range is specified.
 */
data class InlineCodeDiffItemFocus(
    val fileId: String,
    val itemsRange: ClosedRange<Int>,
    val symbols: ClosedRange<Int>?,
)
