/*
 * Suspend String action on a calendar event view model, returning an empty string.
 */
package mobile.meetings

private class OccurrenceAction(val vm: BaseCalendarEventVM) : suspend () -> String {
    override suspend fun invoke(): String = ""

}
