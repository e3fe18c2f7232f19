/*
 * A range of lines, given by its start and end values.
 */
package circlet.code.review.discussions

interface LineRangeBase<TLine> {
    val start: TLine
    val end: TLine
}
