/*
 * Rebuilds the RSVP block for the current meeting each time it is invoked, ignoring its argument,
 * so it can serve as a change listener. It reads the view model's flags, the RSVP list and the
 * workspace's current member. From these it decides whether participation can be changed or the
 * meeting left, then writes a fresh RsvpBlock into rsvpBlockProperty. The NOT_GOING and NOT_SURE
 * actions run later: they launch on viewLifetime but pass lifetime to changeParticipationStatus.
 */
package circlet.android.ui.chat.formatters

import circlet.android.ui.chat.utils.MeetingInstanceViewModel
import circlet.client.api.MeetingOrigin
import circlet.client.api.TD_MemberProfile
import circlet.common.calendar.CalendarEventSpec
import circlet.common.calendar.occurrenceDay
import circlet.common.meetings.EventParticipationStatus
import circlet.common.meetings.MeetingJoiningPreference
import circlet.common.meetings.MeetingModificationPreference
import circlet.common.meetings.toLabel
import circlet.meetings.DTO_Meeting
import circlet.meetings.DTO_MeetingRSVP
import circlet.meetings.Meetings
import circlet.meetings.RecurrentModification
import circlet.platform.api.formatDate
import circlet.platform.api.now
import circlet.workspaces.Workspace
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime
import runtime.date.DateFormat
import runtime.reactive.MutableProperty
import runtime.reactive.Property

/**
 * rsvpBlockProperty is both the output of invoke and the property fired by the NOT_GOING and
 * NOT_SURE actions before their status change.
 */
internal class RsvpBlockUpdater(
    private val model: MeetingInstanceViewModel,
    private val rsvps: Property<List<DTO_MeetingRSVP>>,
    private val workspace: Workspace,
    private val rsvpBlockProperty: MutableProperty<RsvpBlock?>,
    private val meeting: DTO_Meeting,
    private val spec: CalendarEventSpec,
    private val lifetime: Lifetime,
    private val context: CoroutineContext,
    private val meetings: Meetings,
    private val meetingProperty: Property<DTO_Meeting?>,
    private val viewLifetime: Lifetime
) : (Any) -> Unit {

    override fun invoke(it: Any) {
        val canLeaveMeeting = model.canLeaveMeeting.value
        // Requires that the user is a participant or can leave, and that further occurrences
        // exist. The origin checked is that of the next chain meeting, unless it is null or beyond
        // the cutoff, in which case model.meeting is used; it must be User.
        val canModifyParticipationStatus =
            (model.isCurrentUserParticipant.value == true || canLeaveMeeting) && model.hasFurtherOccurrences.value &&
                    (model.nextChainMeetingProp.value.let { m -> if (m == null || model.isBeyondCutoff(m.occurrenceRule)) model.meeting else m }.origin == MeetingOrigin.User)

        val rsvps = rsvps.value
        // associate keeps the last status when a member id appears more than once.
        val currentMeetingDefaultParticipationStatuses =
            rsvps.associate { it.member.id to it.status }

        // Null when the current member has no RSVP, which later selects the fallback option.
        val currentMeetingParticipationStatus =
            currentMeetingDefaultParticipationStatuses[workspace.statusProperty.value.id]
        val currentMeetingParticipationStatusLabel = currentMeetingParticipationStatus?.toLabel()
        // Shown only when participation can be modified and the user can leave.
        val leaveButtonData: LeaveButton? =
            if (canModifyParticipationStatus && canLeaveMeeting)
                LeaveButton(
                    action = MeetingRescheduleLaunchAction(lifetime, context, meetings, meeting, workspace, model, meetingProperty),
                    enabled = if (!meeting.notifiable) true else with(meeting) { joiningPreference != MeetingJoiningPreference.EVERYONE && modificationPreference == MeetingModificationPreference.PARTICIPANTS })
            else null

        val rsvpOptionsData: RsvpOptions? =
            if (canModifyParticipationStatus) {
                val options: List<RsvpOption> = listOf(
                    EventParticipationStatus.GOING.toLabel() to MeetingRsvpModificationAction(viewLifetime, context, rsvpBlockProperty, lifetime, model, meeting, meetings, workspace),
                    EventParticipationStatus.NOT_GOING.toLabel() to { modification: RecurrentModification ->
                        launchWithLifetime(viewLifetime, context) {
                            // Firing is skipped for All modifications; for other modifications it
                            // fires before the status change is requested.
                            if (modification != RecurrentModification.All) rsvpBlockProperty.fire()
                            changeParticipationStatus(lifetime, context, EventParticipationStatus.NOT_GOING, modification, model, meeting, meetings, workspace.statusProperty.value.id)
                        }
                    },
                    EventParticipationStatus.NOT_SURE.toLabel() to { modification: RecurrentModification ->
                        launchWithLifetime(viewLifetime, context) {
                            if (modification != RecurrentModification.All) rsvpBlockProperty.fire()
                            changeParticipationStatus(lifetime, context, EventParticipationStatus.NOT_SURE, modification, model, meeting, meetings, workspace.statusProperty.value.id)
                        }
                    }
                )
                // Matches by label, so the comparison depends on toLabel returning the same text
                // for the same status.
                val selectedRsvpOptionIndex: Int = options.indexOfFirst { it.first == currentMeetingParticipationStatusLabel }
                // A meeting counts as recurrent if it belongs to a parent series or has its own
                // recurrence rule.
                val isRecurrent = meeting.occurrenceRule.let { it.parentId != null || it.recurrenceRule != null }
                // With no match, for example when the status is null, the index becomes 3 - 1 = 2,
                // selecting NOT_SURE.
                val selectedIndex = if (selectedRsvpOptionIndex == -1)
                    options.size - 1
                else
                    selectedRsvpOptionIndex
                RsvpOptions(
                    selectedRsvpIndex = selectedIndex,
                    options = options,
                    recurringOptions = if (isRecurrent) RsvpRecurringOptions("All events" to RecurrentModification.All, "This only" to RecurrentModification.Me) else null
                )
            } else {
                null
            }

        val initialParticipationStatus = currentMeetingDefaultParticipationStatuses.get(workspace.statusProperty.value.id)
        // Finds the occurrence day from now, counting today, and formats it as month and day;
        // stays null when there is no such occurrence.
        val effectiveFrom =
            occurrenceDay(spec, now(), inclusive = true)?.let { formatDate(it, DateFormat.MONTH_AND_DAY) }
        val rsvpBlock = RsvpBlock(
            rsvpOptions = rsvpOptionsData,
            leaveButton = leaveButtonData,
            participationStatus = initialParticipationStatus,
            nextMeetingDate = effectiveFrom
        )
        // Replaces the whole block rather than patching the previous one.
        rsvpBlockProperty.value = rsvpBlock
    }
}
