/*
 * Returns true only when the preview action list contains RSVP, and an empty list yields false.
 */
package mobile.meetings

import libraries.coroutines.extra.Lifetimed

private class CanRSVPMeetingFilter : (Lifetimed, List<CalendarEventPreviewAction>) -> Boolean {
    override fun invoke(lifetimed: Lifetimed, actions: List<CalendarEventPreviewAction>): Boolean {
        return actions.contains(CalendarEventPreviewAction.RSVP)
    }
}
