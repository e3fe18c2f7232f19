/*
 * Open FileLineDiscussionsVM implementation that adds no members of its own.
 */
package circlet.code.review.discussions

open class DummyFileLineDiscussionsVM<TRange : LineRangeBase<TLine>, TLine : Any> : FileLineDiscussionsVM<TRange, TLine>
