/*
 * View-model for the details of one meeting occurrence, built as a chain of reactive cells. The
 * meeting sits in a replaceable property. Cells derived from it load the locations, the
 * participants with their RSVP statuses and the current user's status, and `ready` turns true once
 * all three are non-null. The permission flags are derived the same way. `updateParticipantStatus`
 * sends an RSVP and puts the server's meeting back into `meetingArena`, so every cell that reads
 * `meeting` recomputes. The companion holds stateless helpers that fetch a meeting by id, walk a
 * chain of follow-up meetings and turn a calendar spec into a date.
 */
package circlet.meetings.vm


import circlet.client.api.MeetingOrganizer
import circlet.client.api.MeetingOrigin
import circlet.client.api.TD_Location
import circlet.client.api.TD_MemberProfile
import circlet.common.calendar.CalendarEventSpec
import circlet.common.calendar.findLastStart
import circlet.common.calendar.occurrenceDateTime
import circlet.common.meetings.EventParticipationStatus
import circlet.common.meetings.MeetingJoiningPreference
import circlet.common.meetings.MeetingModificationPreference
import circlet.meetings.DTO_Meeting
import circlet.meetings.DTO_MeetingRSVP
import circlet.meetings.Meetings
import circlet.meetings.RMeetingRsvpArena
import circlet.meetings.RecurrentModification
import circlet.meetings.getMeetingKey
import circlet.meetings.api.impl.createMeetings
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateImpl
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.atStartOfDay
import circlet.platform.api.defaultTimeZone
import circlet.platform.api.localDate
import circlet.platform.api.now
import circlet.platform.api.toDate
import circlet.platform.api.toZone
import circlet.platform.api.today
import circlet.platform.client.property
import circlet.platform.client.recordsLive
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.resolveOrThrow
import circlet.teams.findBuildingLocation
import circlet.teams.locationPath
import circlet.workspaces.Workspace

import libraries.basics.assert
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.makeAsyncNestedOrTerminated
import libraries.klogging.KLogging

import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.Signal
import runtime.reactive.SignalImpl
import runtime.reactive.cellProperty
import runtime.reactive.derived
import runtime.reactive.mutablePropertyOf
import runtime.reactive.property.map
import runtime.reactive.property.mapInit
import runtime.uiDispatcher

@Deprecated("")
class MeetingDetailsVM(
    override val lifetime: Lifetime,
    val workspace: Workspace,
    val meetingInstance: MeetingInstance
) : Lifetimed {
    /**
     * A closed set of targets, each carrying only an id, an id plus a server, or a url.
     */
    sealed class Route {
        data class Profile(val profileId: String) : Route()
        data class Team(val teamId: String) : Route()
        data class Location(val locationId: String, val server: String) : Route()
        data class MeetingInWeb(val url: String) : Route()
        data class GoogleMeet(val url: String) : Route()
    }

    /**
     * The display form of a location; `loadLocations` builds the title with `shortPathTitle`.
     */
    data class Location(val id: String, val title: String)
    /**
     * Thrown by `getMeetingById` when the meeting cannot be found; it has no cause.
     */
    class MeetingDetailsError(message: String) : Throwable(message, null)

    /**
     * The outer property is swapped by `updateMeeting`, and `meeting` reads through both layers,
     * so a swap rebinds every dependent cell at once.
     */
    val meetingArena = PropertyImpl(meetingInstance.meeting.property<DTO_Meeting>(workspace.client))
    /**
     * Worked out once at construction: the occurrence start in the default time zone, cut to a
     * date. `loadLocations` compares absence ranges against it.
     */
    val date = meetingInstance.start.toZone(defaultTimeZone()).toDate()

    val meeting: Property<DTO_Meeting> = derived(false) { meetingArena.read().value }

    /**
     * Supplies the current user's absences and locations; the profile ref is built from the
     * workspace status id and arena id.
     */
    val locationsProvider = ProfileLocationsProvider(
        lifetime.makeAsyncNestedOrTerminated(),
        workspace.statusProperty.value.let {
            Ref<TD_MemberProfile>(it.id, it.arenaId, workspace.client.arenaManager)
        },
        workspace.client.arenaManager
    )

    val isSaving = PropertyImpl(false)
    val isUpdating = PropertyImpl(false)

    /**
     * Null means "not loaded yet", and `ready` depends on that, so the loader must not return
     * null.
     */
    private val loadedLocations = cellProperty<List<Location>?>(null) {
        loadLocations(meeting.read())
    }

    /**
     * A live list of the meeting's RSVP records, resolved again whenever the meeting id changes.
     * It starts as an empty list.
     */
    val membersRsvpProps = cellProperty<Property<List<DTO_MeetingRSVP>>>(mutablePropertyOf(emptyList())) {
        workspace.client.arenaManager
            .resolveArena(getMeetingKey(RMeetingRsvpArena, meeting.read().meetingId), true)
            .recordsLive<DTO_MeetingRSVP>(this.lifetime, false)
    }
    /**
     * Member id to status. If a member has several records, `associate` keeps the last one.
     */
    val membersRsvp = cellProperty(emptyMap<String, EventParticipationStatus>()) {
        membersRsvpProps.read().read().associate {
            it.member.id to it.status
        }
    }
    /**
     * With no external participants no API call is made. Otherwise each result is paired with the
     * external participant at the same index.
     */
    val externalParticipantsRsvp = cellProperty(emptyMap<String, EventParticipationStatus>()) {
        val meeting = meeting.read()
        val externalParticipants = meeting.externalParticipants
        if (externalParticipants.isEmpty()) emptyMap()
        else {
            val result = meetingsApi.findMeetingsByIds(meeting.meetingId, externalParticipants)
            result.indices.associate { externalParticipants[it] to result[it] }
        }
    }
    /**
     * Recomputed when the meeting or either RSVP map changes.
     */
    private val loadedParticipants = cellProperty<List<MeetingParticipant>?>(null) {
        val meetingToResolve = meeting.read()
        loadParticipants(meetingToResolve, membersRsvp.read(), externalParticipantsRsvp.read())
    }

    /**
     * A non-null `statusOverride` wins. Otherwise the server is asked for the current user's
     * status, falling back to WAITING_FOR_RESPONSE, so the loaded value is never null.
     */
    private val loadedParticipantStatus = cellProperty<EventParticipationStatus?>(null) {
        statusOverride.read() ?: run {
            val meetingToResolve = meeting.read()
            meetingsApi.findMeetingsForUsers(
                meetingToResolve.meetingId,
                arrayOf(workspace.statusProperty.value.id)
            ).firstOrNull() ?: EventParticipationStatus.WAITING_FOR_RESPONSE
        }
    }

    val updateSignal = Signal.create<String?>()
    val statusOverride = PropertyImpl<EventParticipationStatus?>(null)
    /**
     * True when the user is listed directly, and false when the user is not listed and there are
     * no teams. Only the remaining case costs a server call to `isMeetingAccessible`.
     */
    val isCurrentUserParticipant = cellProperty(false) {
        val meetingToResolve = meeting.read()
        val currentUser = workspace.statusProperty.value
        val statusToSet = meetingToResolve.profiles.any { it.id == currentUser.id }
        if (statusToSet)
            true
        else if (meetingToResolve.teams.isEmpty())
            false
        else
            meetingsApi
                .isMeetingAccessible(meetingToResolve.meetingId, currentUser.id)
    }

    /**
     * Keeps the original start, end and record and swaps in each new meeting value; the first
     * value comes from `meetingInstance`.
     */
    val currentInstance =
        mapInit(meeting, meetingInstance) { next ->
            MeetingInstance(meetingInstance.start, meetingInstance.end, next, meetingInstance.meetingRecord)
        }

    init {
        SignalImpl<Unit>()
    }

    val ready = derived(false) {
        read(loadedLocations) != null && read(loadedParticipants) != null && read(loadedParticipantStatus) != null
    }

    /**
     * Only `locations` maps null to an empty list. `participants` and `participantStatus` pass
     * null through, so callers see null until loading ends.
     */
    val locations = map(loadedLocations) {
        it.orEmpty()
    }
    val participants = map(loadedParticipants) {
        it
    }
    val participantStatus = map(loadedParticipantStatus) {
        it
    }
    /**
     * The user must not already take part, the meeting must be notifiable, and it must not be in
     * the past.
     */
    val canJoinMeeting = derived(false) {
        meeting.read().notifiable && !(isCurrentUserParticipant.read()) && !isMeetingInPast()
    }
    /**
     * Leaving needs the user to be in `profiles`. Beyond that, it is blocked only when the
     * preference is ORGANIZER and the user is the User organizer; for example, a non-organizer
     * with preference ORGANIZER can still leave.
     */
    val canLeaveMeeting = derived(false) {
        val currentMeeting = meeting.read()
        val participantId = workspace.statusProperty.value.id
        when {
            currentMeeting.modificationPreference != MeetingModificationPreference.ORGANIZER -> true
            currentMeeting.organizer !is MeetingOrganizer.User -> true
            else -> currentMeeting.organizer.profileRef.id != participantId
        } && currentMeeting.profiles.map { it.id }.contains(participantId)
    }

    /**
     * Non-user organizers and other users' meetings give true. When the current user organizes, it
     * also needs the meeting to be notifiable and either joining set to EVERYONE or modification
     * not set to PARTICIPANTS.
     */
    val canJoinMeetingAfterLeaving = derived(false) {
        val leaveAppointmentResponse = meeting.read()

        when {
            leaveAppointmentResponse.organizer !is MeetingOrganizer.User -> true
            leaveAppointmentResponse.organizer.profileRef.id != workspace.statusProperty.read().id -> true
            else -> leaveAppointmentResponse.notifiable &&
                    (leaveAppointmentResponse.joiningPreference == MeetingJoiningPreference.EVERYONE ||
                            leaveAppointmentResponse.modificationPreference != MeetingModificationPreference.PARTICIPANTS)
        }
    }

    /**
     * Google Calendar meetings are excluded. The user must also take part and the meeting must not
     * be in the past.
     */
    val canEditParticipationStatus = derived(false) {
        meeting.read().origin != MeetingOrigin.GoogleCalendar &&
                isCurrentUserParticipant.read() &&
                !isMeetingInPast()
    }

    /**
     * Strips both scheme prefixes wherever they occur, since `replace` acts on every match. It is
     * null when there is no conference data or url.
     */
    val displayJoinLink = derived(false) {
        meeting.read().conferenceData?.url?.replace("https://", "")?.replace("http://", "")
    }

    /**
     * A getter, so each access calls `createMeetings` again rather than reusing one instance.
     */
    val meetingsApi: Meetings
        get() = workspace.client.apiService.createMeetings()

    fun updateParticipantStatus(
        status: EventParticipationStatus,
        recurrentModification: RecurrentModification
    ) {
        assert(null, canEditParticipationStatus.value)
        // Sending the status the user already has is skipped, so no request is made.
        if (participantStatus.value == status) return

        // Runs on the UI dispatcher within this view-model's lifetime, so the update is dropped if
        // the lifetime ends first.
        launch(lifetime, uiDispatcher) {
            val updated = meetingsApi.updateRsvp(
                meeting.value.meetingId,
                workspace.statusProperty.value.id,
                status,
                meetingInstance.start,
                recurrentModification
            )
            // The meeting as the server returns it, so that the participant's status is read again
            updateMeeting(updated.resolveOrFetch())
        }
    }

    /**
     * Merge RSVP data by user id.
     */
    private suspend fun loadParticipants(
        meeting: DTO_Meeting,
        rsvp: Map<String, EventParticipationStatus>,
        externalParticipantsRsvp: Map<String, EventParticipationStatus>
    ) = buildList<MeetingParticipant> {
        // Copies are taken so that the refs resolved below are the ones iterated. Output order is
        // external participants, then members, then teams.
        val teams = meeting.teams.toList()
        val profiles = meeting.profiles.toList()
        val externalParticipants = meeting.externalParticipants.toList()
        // Resolving in bulk first lets the participants built below carry resolved refs.
        workspace.client.arenaManager.resolveRefs(profiles)
        workspace.client.arenaManager.resolveRefs(teams)
        externalParticipants.forEach { email ->
            val status = externalParticipantsRsvp.getOrDefault(email, EventParticipationStatus.WAITING_FOR_RESPONSE)
            add(MeetingParticipant.External(email, status))
        }
        profiles.forEach { user ->
            val status = rsvp.getOrDefault(user.id, EventParticipationStatus.WAITING_FOR_RESPONSE)
            add(MeetingParticipant.Member(user, status))
        }
        teams.forEach { team ->
            add(MeetingParticipant.Team(team))
        }
    }

    /**
     * Orders the meeting's resolved locations so that those in the same building as the user's
     * relevant locations come first. Example: rooms A in building X and B in building Y, with the
     * user in Y, give [B, A].
     */
    private suspend fun loadLocations(meeting: DTO_Meeting): List<Location> {

        // Refreshed first so that the absences and locations read below are current.
        locationsProvider.refreshLocations()

        val absenceLocations = mutableListOf<TD_Location>()
        // Only absences that have a location and include the meeting date at both ends are kept.
        // That makes the later `!!` hold.
        val supportedAbsences =
            locationsProvider.absences.filter { it.location != null && date >= it.since && date <= it.till }
        // Absences are listed before profile locations, so a matching absence location decides the
        // front of the list.
        val resolvedAbsenceLocations = supportedAbsences.map {
            it.location!!.resolveOrThrow()
        }
        absenceLocations.addAll(resolvedAbsenceLocations)
        absenceLocations.addAll(locationsProvider.locations)
        val filteredLocations = mutableListOf<TD_Location>()
        val resolvedMeetingLocations = meeting.locations.map { it.resolveOrThrow() }
        absenceLocations.forEach { absenceLocation ->
            val actualLocation =
                if (absenceLocation.type != "Building") absenceLocation.findBuildingLocation() else absenceLocation

            resolvedMeetingLocations.find {
                val locationBuilding = it.findBuildingLocation()
                locationBuilding?.id != null && locationBuilding.id == actualLocation?.id

            }?.let {
                // Each meeting location is added at most once, even if several user locations
                // point to its building.
                if (it !in filteredLocations) filteredLocations.add(it)
            }
        }
        // The remaining meeting locations follow in their original order; list minus drops every
        // entry already placed.
        filteredLocations.addAll(resolvedMeetingLocations - filteredLocations)
        return filteredLocations
            .map { l ->
                Location(
                    id = l.id,
                    title = l.shortPathTitle()
                )
            }
    }

    /**
     * Puts a fresh property into `meetingArena`, which makes every cell that reads `meeting`
     * recompute.
     */
    private fun updateMeeting(meeting: DTO_Meeting) {
        meetingArena.value = meeting.property(workspace.client)
    }

    /**
     * Uses the end of this occurrence, not of the whole series.
     */
    private fun isMeetingInPast(): Boolean {
        // allDay holds the meeting's "archived" flag (parseDtoMeeting reads it from "archived"), so
        // archived meetings count as past like ended ones; joining and editing the status are
        // switched off for them.
        return meeting.value.allDay || now() > meetingInstance.end
    }

    companion object : KLogging(null) {

        const val NO_FLAGS = 0

        /**
         * A null result from `getMeeting` becomes a `MeetingDetailsError`.
         */
        suspend fun getMeetingById(meetings: Meetings, recurringMeetingId: String): DTO_Meeting =
            meetings.getMeeting(recurringMeetingId)?.resolveOrFetch()
                ?: throw MeetingDetailsError("Meeting not found: $recurringMeetingId")

        /**
         * Follows `nextMeetingId` links and returns the first successor whose predecessor's last
         * start is before the day and whose own last start is absent or on or after that day. It
         * returns null on a missing id, an id already seen, or a predecessor with no last start.
         * For example, if A's last start is yesterday and B has none, B is returned.
         */
        public suspend fun findNextChainMeeting(
            meetings: Meetings,
            meeting: DTO_Meeting,
            startFrom: KotlinXDateImpl? = null
        ): DTO_Meeting? {
            var currentNextId = meeting.occurrenceRule.nextMeetingId
            // The day starts at midnight of `startFrom`, or of today when no `startFrom` is given.
            val date = (startFrom ?: today()).atStartOfDay()
            // Ids already visited stop the walk from looping on a cyclic chain.
            val lastProcessedMeetings = mutableSetOf(meeting.meetingId)

            var currentMeeting: DTO_Meeting = meeting

            if (currentNextId == null || lastProcessedMeetings.contains(currentNextId)) {
                // Breaks chain and doesn't let next meeting to appear
                return null
            } else {
                lastProcessedMeetings += currentNextId
                var currentChainMeeting = getMeetingById(meetings, currentNextId)

                while (true) {
                    val lastIterationSpec = findLastStart(currentMeeting.occurrenceRule)
                        ?: return null
                    val lastNextSpec = findLastStart(currentChainMeeting.occurrenceRule)

                    if (lastIterationSpec < date &&
                        (lastNextSpec == null || lastNextSpec >= date)
                    ) return currentChainMeeting

                    currentMeeting = currentChainMeeting
                    currentNextId = currentMeeting.occurrenceRule.nextMeetingId

                    if (currentNextId == null || lastProcessedMeetings.contains(currentNextId)) {
                        // Breaks chain and doesn't let next meeting to appear
                        return null
                    } else {
                        lastProcessedMeetings += currentNextId
                        currentChainMeeting = getMeetingById(meetings, currentNextId)
                    }
                }
            }
        }

        suspend fun resolveMeeting(meetings: Meetings, meeting: DTO_Meeting, date: KotlinXDate): DTO_Meeting {
            if (meeting.occurrenceRuleId == null) {
                val recurrenceRule = meeting.occurrenceRule.recurrenceRule
            }
            return meeting
        }

        /**
         * Takes the occurrence matching `time`, or the spec start when there is none. All-day
         * events are converted in their own time zone and others in the default zone, then cut to
         * a date.
         */
        fun toEventDate(spec: CalendarEventSpec, time: KotlinXDateTime): KotlinXDateImpl {
            val occurrence = spec.occurrenceDateTime(time, true) ?: spec.start
            return occurrence.toZone(if (spec.allDay) spec.timezone else defaultTimeZone()).toDate()
        }
    }
}

// Building and conference room parts of the location path.
private fun TD_Location.shortPathTitle(): String =
    locationPath()
        .filter { it.type == "Building" || it.type == "ConferenceRoom" }
        .joinToString(" / ") { it.name }
