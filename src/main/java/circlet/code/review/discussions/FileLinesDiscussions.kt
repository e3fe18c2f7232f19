/*
 * Empty marker interface typed by a line range and its line type.
 */
package circlet.code.review.discussions

interface FileLinesDiscussions<TRange : LineRangeBase<TLine>, TLine> {

}
