/*
 * Declares the HTTP API for meetings. Each suspend method is a remote call that deletes,
 * reschedules or cancels occurrences, updates RSVPs, looks up participation statuses or RSVPs,
 * reads a meeting, checks access, or subscribes to changes. All calls except subscribeToMeeting
 * carry @Rights. The calls that change occurrences take a nullable start time and a
 * RecurrentModification, which picks one occurrence (Me), it and later ones (SinceMe), or the
 * whole series (All). Flags numbers this API's feature flags, and each flag is tied to an
 * on-premise version constant.
 */
package circlet.meetings

import circlet.common.meetings.EventParticipationStatus
import circlet.platform.api.Api
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

@HttpApi
interface Meetings : Api {
    /**
     * Within the meetings flag set, the numbers 1 through 6 are each used once; a new flag must
     * not reuse one of them.
     */
    object Flags : ApiFlags("meetings") {
        object PrecedingChainMeeting : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20231)
        object ReclaimConferenceRoom : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsoleteV20231)
        object MeetingWebhookFixed : ApiFlag(3, Flags, SpaceOnPremiseVersions.obsoleteV20231)
        object MeetingManageRoomsApi : ApiFlag(4, Flags, SpaceOnPremiseVersions.obsoleteV20231)
        /**
         * This flag and the next one reference laterVersion rather than obsoleteV20231.
         */
        object MeetingSubscriptionFilters : ApiFlag(5, Flags, SpaceOnPremiseVersions.laterVersion)
        object MeetingConflictsUserTz : ApiFlag(6, Flags, SpaceOnPremiseVersions.laterVersion)
    }

    /**
     * The only occurrence call marked as a REST delete; it takes no recurrenceId, unlike
     * reschedule and cancel.
     */
    @Rest.Delete
    @DefaultParameterValues
    @Rights
    suspend fun deleteMeetingOccurrence(meetingId: String,
                                        startTime: KotlinXDateTime?,
                                        modification: RecurrentModification): Ref<DTO_Meeting>

    /**
     * Takes a recurrenceId as well as the start time and modification, and has no REST or
     * default-value annotations.
     */
    @Rights
    suspend fun rescheduleMeetingOccurrence(meetingId: String,
                                            recurrenceId: String,
                                            startTime: KotlinXDateTime?,
                                            modification: RecurrentModification): Ref<DTO_Meeting>

    /**
     * Has the same parameters as rescheduleMeetingOccurrence, and likewise returns a reference to
     * DTO_Meeting.
     */
    @Rights
    suspend fun cancelMeetingOccurrence(meetingId: String,
                                        recurrenceId: String,
                                        startTime: KotlinXDateTime?,
                                        modification: RecurrentModification): Ref<DTO_Meeting>

    @Rest.Update
    @DefaultParameterValues
    @HttpApiDoc
    @Rights
    suspend fun updateRsvp(meetingId: String,
                           memberId: String,
                           status: EventParticipationStatus,
                           startTime: KotlinXDateTime?,
                           modification: RecurrentModification): Ref<DTO_Meeting>

    /**
     * The participation status of each of the meeting's external participants, in the order of
     * the given emails.
     */
    @Http.Get
    @DefaultParameterValues
    @Rights
    suspend fun findMeetingsByIds(profileId: String, meetingIds: Array<String>): Array<EventParticipationStatus>

    /**
     * Has the same shape as findMeetingsByIds but takes user ids; it also returns participation
     * statuses.
     */
    @Http.Get
    @DefaultParameterValues
    @Rights
    suspend fun findMeetingsForUsers(profileId: String, userIds: Array<String>): Array<EventParticipationStatus>

    /**
     * Unlike the two lookups above, returns DTO_MeetingRSVP objects rather than bare statuses.
     */
    @Http.Get
    @DefaultParameterValues
    @Rights
    suspend fun findMeetingsInRooms(profileId: String, roomIds: Array<String>): Array<DTO_MeetingRSVP>

    /**
     * The only REST read, keyed by meeting id alone.
     */
    @Rest.Get
    @DefaultParameterValues
    @Rights
    suspend fun getMeeting(meetingId: String): Ref<DTO_Meeting>

    /**
     * Returns a plain Boolean for the given meeting and profile pair.
     */
    @Rights
    suspend fun isMeetingAccessible(meetingId: String, profileId: String): Boolean

    suspend fun subscribeToMeeting(lifetime: LifetimeSource, meetingId: String?): ReceiveChannel<Any?>
}
