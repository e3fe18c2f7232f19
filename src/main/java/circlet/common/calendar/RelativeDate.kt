/*
 * Lists three relative positions: Same, Next and Prev.
 */
package circlet.common.calendar

enum class RelativeDate {
    Same,
    Next,
    Prev
}
