/*
 * Runs the stored action against this object's meeting.
 */
package circlet.meetings.vm

import circlet.calendar.RecurringEventModification

suspend operator fun ExtraActionsAction.invoke(modification : RecurringEventModification) {
    action(meeting)
}
