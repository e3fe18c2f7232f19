/*
 * Declares an empty singleton object with no members.
 */
package circlet.android.ui.dashboard.calendar

object MonthCounter
