/*
 * Builds the chat preview for a meeting each time it is invoked with a lifetime and a meeting, and
 * stores the result in meetingDataProperty. It resolves profiles and locations and creates a
 * MeetingInstanceViewModel nested in the call's lifetime. It then launches a coroutine that
 * follows the live RSVP records. Those records feed MeetingAvatarsAction, which fills the
 * participant list. Merged with the model's canLeaveMeeting and throttled, they also feed
 * RsvpBlockUpdater, which fills the RSVP block. Both of those start null and fill in
 * asynchronously, so MeetingData is published before they have values.
 */
package circlet.android.ui.chat.formatters

import circlet.android.runtime.AndroidUiSource
import circlet.android.runtime.launch
import circlet.android.runtime.toAndroidUiSource
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.chat.messageRender.common.adapters.AvatarListItem
import circlet.android.ui.chat.utils.MeetingInstanceViewModel
import circlet.meetings.DTO_Meeting
import circlet.meetings.DTO_MeetingRSVP
import circlet.meetings.RMeetingRsvpArena
import circlet.meetings.RecurrentModification
import circlet.meetings.getMeetingKey
import circlet.meetings.getMeetingLocation
import circlet.meetings.api.impl.createMeetings
import circlet.meetings.vm.formatTimeRange
import circlet.platform.client.recordsLive
import circlet.platform.client.resolveOrNull
import circlet.teams.findBuildingLocation
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime
import libraries.coroutines.extra.makeNestedOrTerminated
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.merge
import runtime.reactive.throttle
import kotlin.coroutines.CoroutineContext

/**
 * Implements the (Lifetime, DTO_Meeting) -> Unit function type. The constructor lifetime is passed
 * only to RsvpBlockUpdater; every other subscription is bound to the lifetime given to invoke.
 */
internal class MeetingUnfurlLambda(
    private val workspace: Workspace,
    private val context: CoroutineContext,
    private val meetingDataProperty: MutableProperty<MeetingData?>,
    private val meetingProperty: Property<DTO_Meeting>,
    private val lifetime: Lifetime,
    private val imageLoader: ImageLoader
) :
    (Lifetime, DTO_Meeting) -> Unit {
    override fun invoke(it: Lifetime, meeting: DTO_Meeting) {
        val condition = meeting.occurrenceRule
        val recurrence = condition.describeRecurrence()
        // Profiles that fail to resolve are dropped, so the placeholder check below counts only
        // resolved ones.
        val profiles = meeting.profiles.mapNotNull { it.resolveOrNull() }
        val externalParticipants = meeting.externalParticipants
        val teams = meeting.teams
        // Null unless there are no teams, no resolved profiles, no external participants and the
        // meeting is not recurring.
        val placeholderText =
            if (teams.isEmpty() && profiles.isEmpty() && externalParticipants.isEmpty() && !meeting.recurring) "No participants" else null
        // This captures the per-call lifetime, so the RSVP records subscription ends with a single
        // invocation.
        val lifetime = it

        // Starts null and is filled by MeetingAvatarsAction once RSVP records arrive.
        val joinStatuses = PropertyImpl<List<AvatarListItem>?>(null)
        // Starts null and is filled by RsvpBlockUpdater.
        val source = PropertyImpl<RsvpBlock?>(null)
        val meetings = this.workspace.client.apiService.createMeetings()
        val roomModel =
            MeetingInstanceViewModel(
                it.makeNestedOrTerminated(),
                meeting, this.workspace.me.value, meetings, this.workspace
            )

        // Follow the meeting's RSVP records and refresh the unfurl when they or the model change
        it.launchWithLifetime(this.context) {
            // force = true loads the RSVP arena so its records stream to this client.
            workspace.client.arenaManager.resolveArena(
                getMeetingKey(RMeetingRsvpArena, meetingProperty.value.meetingId),
                force = true
            ).recordsLive<DTO_MeetingRSVP>(lifetime, false).apply {
                observe(MeetingAvatarsAction(teams,lifetime,profiles,externalParticipants, joinStatuses,
                    this@MeetingUnfurlLambda.imageLoader
                )
                    , it)

                // The merge rebuilds the RSVP block when either canLeaveMeeting or the RSVP
                // records change, and the 200 ms throttle limits how often that happens.
                merge(roomModel.canLeaveMeeting, this).throttle(200L, context).observe(
                    RsvpBlockUpdater(
                        roomModel, this, workspace, source,
                        meeting, condition, it, context, meetings, meetingProperty, this@MeetingUnfurlLambda.lifetime
                    ),
                    it
                )
            }
        }

        // Launches in workspace scope a cancelMeetingOccurrence call for the current user. It
        // targets the instance time derived from roomModel.cutoffDate and applies
        // RecurrentModification.All. The lambda ends with Unit so it has type () -> Unit.
        val onJoinClick = {
            workspace.launch {
                workspace.client.apiService.createMeetings().cancelMeetingOccurrence(
                    meeting.meetingId,
                    workspace.me.value.id, instanceDateTime(roomModel.cutoffDate, meeting), RecurrentModification.All
                )
            }
            Unit
        }
        // The first value takes canJoin from meeting.notifiable, and each canJoinMeeting change
        // replaces the button.
        val joinButtonProperty = PropertyImpl(JoinButton(onJoinClick, meeting.notifiable))
        roomModel.canJoinMeeting.observe({
            joinButtonProperty.value = JoinButton(onJoinClick, canJoin = it)
        }, it)

        // Unresolved locations are skipped. A location inside a building is shown as "building /
        // location", for example "B1 / 203"; otherwise only the location name is shown.
        meetingDataProperty.value = MeetingData(
            url = meeting.getMeetingLocation().url,
            name = meeting.summary,
            time = formatTimeRange(condition),
            organizedBy = organizerLine(meeting.organizer),
            description = meeting.description,
            locations = meeting.locations.mapNotNull { it.resolveOrNull()?.let { location ->
                location.findBuildingLocation()?.name?.let { "$it / ${location.name}" } ?: location.name
            } },
            participantsStatusMessage = placeholderText,
            participants = AndroidUiSource(joinStatuses),
            joinButton = joinButtonProperty.toAndroidUiSource(),
            rsvpBlock = AndroidUiSource(source),
            occurence = recurrence
        )
    }
}
