/*
 * Lists three scopes for changing a recurring event; the action of CalendarEventDialogAction
 * receives one of them.
 */
package circlet.calendar

enum class RecurringEventModification {
    ThisOnly,
    ThisAndFollowing,
    AllInstances
}
