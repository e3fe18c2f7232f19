/*
 * Predicate on a string that ignores its argument and always answers false.
 */
package circlet.common.calendar

private class CalendarStringFalseFunction {
    operator fun invoke(it: String) = false
}
