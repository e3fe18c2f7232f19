/*
 * Pairs a list with an optional Int limit; nothing here enforces it.
 */
package circlet.code.review.changes

class LimitedList<T>(val limit: Int?, val list: List<T>)
