/*
 * Returns true only when the preview action list contains Leave, and an empty list yields false.
 */
package mobile.meetings

import libraries.coroutines.extra.Lifetimed

private class CanLeaveMeetingFilter : (Lifetimed, List<CalendarEventPreviewAction>) -> Boolean {
    override fun invoke(lifetimed: Lifetimed, actions: List<CalendarEventPreviewAction>): Boolean {
        return actions.contains(CalendarEventPreviewAction.Leave)
    }
}
