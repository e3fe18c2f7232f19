/*
 * Suspend Boolean check bound to a calendar event view model; invoke returns false.
 */
package mobile.meetings

private class IsArchivedAction(val vm: BaseCalendarEventVM) : suspend () -> Boolean {
    override suspend fun invoke(): Boolean {
        return false
    }
}
