/*
 * Declares an open calendar event view model built on BaseCalendarEventVM.
 */
package mobile.meetings

open class CalendarEventVMImp : BaseCalendarEventVM(), CalendarEventVM
