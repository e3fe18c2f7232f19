/*
 * Drives a meeting details screen. When the view subscribes, it sends a loading state and screen
 * settings, then fetches the meeting DTO, looking in the client's arena first and falling back to
 * the meetings API. From that DTO it builds a MeetingDetailsVM. Once the VM is ready, it
 * subscribes to the VM's properties and turns each one into a contract view model pushed through
 * registerViewModel. Three loaded flags hold back ShowContent until the header, locations and
 * participants have each been delivered. Participation actions from the view are forwarded to the
 * VM, so they only take effect after onSubscribe has created it.
 */
package circlet.android.ui.meeting

import circlet.android.app.workspace.ActiveWorkspaceAccess
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.chat.formatters.describeRecurrence
import circlet.android.ui.chat.formatters.organizerLine
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.MeetingOrganizer
import circlet.common.meetings.EventConferenceKind
import circlet.common.meetings.EventParticipationStatus
import circlet.m2.ui.ChatIcon
import circlet.meetings.DTO_Meeting
import circlet.meetings.RMeetingArena
import circlet.meetings.RecurrentModification
import circlet.meetings.api.impl.createMeetings
import circlet.meetings.getMeetingKey
import circlet.meetings.vm.MeetingDetailsVM
import circlet.meetings.vm.MeetingInstance
import circlet.meetings.vm.MeetingParticipant
import circlet.meetings.vm.formatTimeRange
import circlet.platform.api.toKotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveAsync
import circlet.platform.client.resolveOrThrow
import circlet.ui.CircletFontIconTypeface
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.PropertyImpl
import runtime.reactive.combineLatest
import runtime.reactive.filter
import runtime.reactive.forEachLifetime
import runtime.reactive.merge
import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty
import runtime.reactive.whenTrue
import com.jetbrains.space.R

class MeetingPresenter(
    view: MeetingContract.View,
    createNavigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    activity: FragmentActivity,
    private val meetingId: String,
    private val startTime: Long,
    private val endTime: Long
) : BasePresenter<MeetingContract.Action, MeetingContract.ViewModel>(view, createNavigation, null),
    MeetingContract.Presenter {

    /**
     * Narrowed to Activity because it is only used for getString resource lookups in the
     * subscriptions below.
     */
    private val activity: Activity = activity

    /**
     * Stays null until onSubscribe has loaded the meeting, and also when loading fails;
     * handleAction does nothing while it is null.
     */
    private var viewModel: MeetingDetailsVM? = null

    /**
     * Set to true by the header subscription; the shown code never sets any of these three flags
     * back to false.
     */
    private val instanceLoaded = mutableProperty(false)
    private val locationsLoaded = mutableProperty(false)
    private val participantsLoaded = mutableProperty(false)

    override suspend fun handleAction(
        lifetime: Lifetime,
        session: UserSession,
        navigation: Navigation,
        action: MeetingContract.Action
    ) {
        // Only UpdateParticipation is handled; every other action is ignored. The status and
        // recurrence choice are handed straight to the VM.
        if (action is MeetingContract.Action.UpdateParticipation) {
            viewModel?.updateParticipantStatus(action.status, action.reccurance)
        }
    }

    override suspend fun onSubscribe(
        lifetime: LifetimeSource,
        session: UserSession,
        actions: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        // Sent first so the view shows progress while the meeting is fetched below.
        registerViewModel(MeetingContract.ViewModel.ShowLoading)

        val workspace = session.workspace
        val client = workspace.client
        val server = session.endpoint.baseUrl

        // Content is shown once the header, locations and participants have all been delivered
        merge(locationsLoaded, instanceLoaded, participantsLoaded)
            .filter {
                // merge fires whenever any one flag changes, so this filter re-reads all three
                // current values; ShowContent passes only once every flag is true, whichever flag
                // arrived last.
                instanceLoaded.value && locationsLoaded.value && participantsLoaded.value
            }
            .forEach(lifetime) {
                registerViewModel(MeetingContract.ViewModel.ShowContent)
            }

        // Registered before the fetch, so the view already has the image loader, lifetime and
        // server base URL when content starts to arrive.
        registerViewModel(MeetingContract.ViewModel.ScreenSettings(session.imageLoader, lifetime, server))

        val meetingDto = getMeetingDto(client, meetingId)
        // With no DTO, no VM is created, the flags stay false, and ShowContent never follows the
        // ShowError.
        if (meetingDto == null) {
            registerViewModel(MeetingContract.ViewModel.ShowError)
            return
        }

        // The occurrence shown is defined by the constructor's startTime and endTime, converted to
        // kotlinx date-times, together with the fetched DTO.
        val vm = MeetingDetailsVM(
            lifetime,
            workspace,
            MeetingInstance(startTime.toKotlinXDateTime(), endTime.toKotlinXDateTime(), meetingDto)
        )
        viewModel = vm
        vm.apply {
            // Every subscription below is bound to lt, the lifetime scoped to ready being true,
            // instead of the presenter's whole lifetime.
            ready.whenTrue(lifetime) { lt ->
                currentInstance.forEachLifetime(lt) { _, instance ->
                    val organizedBy = organizerLine(instance.meeting.organizer)
                    val dates = formatTimeRange(instance.spec)
                    val occurrence = instance.spec.describeRecurrence()
                    registerViewModel(
                        MeetingContract.ViewModel.Header(
                            title = instance.title,
                            organizedBy = organizedBy,
                            dates = dates,
                            occurrence = occurrence
                        )
                    )
                    instanceLoaded.value = true
                }

                locations.forEachLifetime(lt) { _, locations ->
                    val isVisible = locations.isNotEmpty()
                    // The expand label counts the locations beyond the first, e.g. 3 locations
                    // give 2. With an empty list the block is hidden through visible.
                    val string = activity.getString(R.string.meeting_show_more_locations, locations.size - 1)
                    val title = activity.getString(R.string.meeting_show_less_locations)
                    registerViewModel(
                        MeetingContract.ViewModel.Locations(visible = isVisible, openedTitle = string, closedTitle = title, locs = locations)
                    )
                    locationsLoaded.value = true
                }

                displayJoinLink.forEachLifetime(lt) { _, link ->
                    val joinLink =
                        if (link != null) {
                            if (link.startsWith("http").not()) "https://$link" else link
                        } else {
                            link
                        }

                    val isVisible = link != null
                    val viewJoinLink = when (meetingDto.conferenceData?.kind) {
                        // For Google Meet only the part after the last "meet.google.com/" is
                        // displayed, while link keeps the full URL; if that marker is missing,
                        // substringAfterLast returns the whole link.
                        EventConferenceKind.GOOGLE_MEET -> link?.substringAfterLast("meet.google.com/")
                        else -> joinLink
                    }

                    // The block title is the Google Meet hint only for GOOGLE_MEET conferences;
                    // every other kind, or no conference data, uses the generic join label.
                    registerViewModel(
                        MeetingContract.ViewModel.JoinLink(
                            visible = isVisible,
                            blockTitle = if (meetingDto.conferenceData?.kind == EventConferenceKind.GOOGLE_MEET) R.string.google_meet_join_hint else R.string.meeting_join_label,
                            text = viewJoinLink,
                            link = joinLink,
                            endpoint = server
                        )
                    )
                }

                participants.forEachLifetime(lt) { _, participantsOrNull ->
                    val participants = participantsOrNull.orEmpty()
                    val participantsTitle = activity.getString(R.string.meeting_participants, participants.size)
                    val isParticipantsVisible = participants.isNotEmpty()

                    val eventParticipants = participants.map { participant ->
                        val isTeam = participant is MeetingParticipant.Team
                        // The id is the team id, the member id or the external email. The same
                        // value is compared with the organizer below.
                        val memberId =
                            when (participant) {
                                is MeetingParticipant.Team -> participant.teamRef.id
                                is MeetingParticipant.Member -> participant.memberRef.id
                                is MeetingParticipant.External -> participant.email
                                else -> activity.getString(R.string.meeting_unknown_participant_id)
                            }

                        // Only members are resolved to a profile, and resolveOrThrow throws if the
                        // ref cannot be resolved; teams and externals get no profile.
                        val member = when (participant) {
                            is MeetingParticipant.Member -> participant.memberRef.resolveOrThrow()
                            else -> null
                        }

                        // Reduces the organizer to a single string (profile id, external name or
                        // app id) so it can be matched against memberId; an unknown organizer kind
                        // gives null.
                        val organizerName = when (val organizer = meetingDto.organizer) {
                            is MeetingOrganizer.User -> organizer.profileRef.id
                            is MeetingOrganizer.ExternalUser -> organizer.name
                            is MeetingOrganizer.Application -> organizer.app?.id
                            else -> null
                        }

                        // Plain string equality, so for example an external organizer matches only
                        // a participant whose email equals the organizer's name.
                        val isOrganizer = memberId == organizerName

                        val name =
                            when (participant) {
                                is MeetingParticipant.Team -> activity.getString(
                                    R.string.meeting_team_prefix,
                                    participant.teamRef.resolveOrThrow().name
                                )
                                is MeetingParticipant.Member -> participant.memberRef.resolveOrThrow().name.run {
                                    "$firstName $lastName".trim()
                                }
                                is MeetingParticipant.External -> participant.email
                                else -> activity.getString(R.string.meeting_unknown_participant_name)
                            }

                        val status =
                            when (participant) {
                                is MeetingParticipant.Team -> EventParticipationStatus.WAITING_FOR_RESPONSE
                                is MeetingParticipant.Member -> participant.status
                                is MeetingParticipant.External -> participant.status
                            }

                        // WAITING_FOR_RESPONSE, and any status other than these three, map to
                        // null, so no status text is shown.
                        val participantStatus = when (status) {
                            EventParticipationStatus.GOING -> activity.getString(R.string.meeting_going)
                            EventParticipationStatus.NOT_SURE -> activity.getString(R.string.meeting_maybe)
                            EventParticipationStatus.NOT_GOING -> activity.getString(R.string.meeting_not_going)
                            else -> null
                        }

                        // The organizer label is added only when there is a status text, e.g. an
                        // organizer who is going gets the organizer string, a comma and the going
                        // string; an organizer with no response gets no text at all.
                        val statusIfOrganizer = if (participantStatus != null && isOrganizer) {
                            activity.getString(R.string.meeting_organizer) + ", " + participantStatus
                        } else participantStatus

                        MeetingContract.ViewModel.Participant(
                            id = memberId,
                            memberProfile = member,
                            icon = if (isTeam) ChatIcon.FontIcon(CircletFontIconTypeface.team) else {
                                // Teams get the team glyph. Resolved members get their avatar.
                                // Externals have no profile, so they fall back to the small user
                                // glyph.
                                if (member == null) ChatIcon.FontIcon(CircletFontIconTypeface.userSmall) else ChatIcon.Member(
                                    member
                                )
                            },
                            name = name,
                            statusDescription = statusIfOrganizer,
                            isTeam = isTeam,
                            status = status,
                            lifetime = lt
                        )
                    }

                    registerViewModel(
                        MeetingContract.ViewModel.Participants(
                            participants = eventParticipants,
                            title = participantsTitle,
                            visible = isParticipantsVisible
                        )
                    )

                    participantsLoaded.value = true
                }

                // combineLatest re-emits when either the editability or the current status
                // changes, so the block is rebuilt on each change.
                combineLatest(
                    canEditParticipationStatus,
                    participantStatus
                ).forEachLifetime(lt) { _, (canChange, currentStatus) ->
                    val spec = meeting.value.occurrenceRule
                    // A meeting counts as recurrent if its occurrence rule has a parentId or its
                    // own recurrenceRule.
                    val isRecurrent =
                        spec.parentId != null || spec.recurrenceRule != null
                    // Recurrent meetings offer applying a change to this occurrence, to this and
                    // later ones, or to all; one-off meetings offer only All.
                    val recurrence = if (isRecurrent) listOf(
                        RecurrentModification.Me,
                        RecurrentModification.SinceMe,
                        RecurrentModification.All
                    ) else listOf(
                        RecurrentModification.All
                    )
                    registerViewModel(
                        MeetingContract.ViewModel.ParticipationStatus(
                            editable = canChange,
                            status = currentStatus ?: EventParticipationStatus.WAITING_FOR_RESPONSE,
                            availableNotifications = recurrence
                        )
                    )
                }
            }
        }
    }

    /**
     * Returns null only when neither the arena nor the API yields the meeting.
     */
    private suspend fun getMeetingDto(client: KCircletClient, meetingId: String): DTO_Meeting? {
        val key = getMeetingKey(RMeetingArena, meetingId)

        // The arena ref is built from the key that getMeetingKey derives from RMeetingArena and
        // the id; if it resolves, no API call is made.
        val meetingFromArena = Ref<DTO_Meeting>(meetingId, key, client.arenaManager).resolveAsync(true)
        if (meetingFromArena != null) return meetingFromArena

        // If the arena lookup comes back null, the meeting is requested from the API. A null
        // result from getMeeting ends the lookup with null, and the returned ref is then resolved
        // the same way as the arena ref.
        val meetingRef = client.apiService.createMeetings().getMeeting(meetingId) ?: return null

        return meetingRef.resolveAsync(true)
    }

    companion object
}
