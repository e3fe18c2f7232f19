/*
 * Declares an interface with no members, typed by a line range and its line type.
 */
package circlet.code.review.discussions

interface FileLineDiscussionsVM<TRange : LineRangeBase<TLine>, TLine>
