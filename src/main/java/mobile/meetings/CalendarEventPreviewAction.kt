/*
 * Lists the three actions a calendar event preview can offer: RSVP, join and leave.
 */
package mobile.meetings

enum class CalendarEventPreviewAction {
  RSVP,
  Join,
  Leave,
}
