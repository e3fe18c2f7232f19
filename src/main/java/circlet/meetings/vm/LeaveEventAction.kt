/*
 * Holds the view model, meeting, member reference and target date as a suspend callback that
 * receives the chosen recurring-event modification.
 */
package circlet.meetings.vm

import circlet.calendar.RecurringEventModification
import circlet.client.api.TD_MemberProfile
import circlet.meetings.DTO_Meeting
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref

/**
 * The factory in this package builds it with a null model and a null member reference.
 */
internal class LeaveEventAction(
    val model: MeetingInstanceViewModel?,
    val meeting: DTO_Meeting,
    val memberRef: Ref<TD_MemberProfile>?,
    val targetDate: KotlinXDate
) : suspend (RecurringEventModification) -> Unit {
    override suspend operator fun invoke(modification: RecurringEventModification) {
        throw NullPointerException()
    }
}
