/*
 * A serializable record of one calendar meeting as the API carries it. It holds the summary, the
 * all-day flag, location, member and team references, the occurrence rule, and visibility,
 * joining, modification and external-source settings. It fulfils ARecord by overriding id,
 * arenaId, typeName and optionalName, and adds values derived from its fields. Annotations mark
 * which fields are deprecated over HTTP or kept out of it.
 */
package circlet.meetings

import circlet.client.api.CalendarInfo
import circlet.client.api.M2ChannelRecord
import circlet.client.api.MeetingAttachment
import circlet.client.api.MeetingOrganizer
import circlet.client.api.MeetingOrigin
import circlet.client.api.TD_Location
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.common.calendar.BusyStatus
import circlet.common.calendar.CalendarEventSpec
import circlet.common.meetings.EventConferenceData
import circlet.common.meetings.EventExternalSource
import circlet.common.meetings.MeetingJoiningPreference
import circlet.common.meetings.MeetingModificationPreference
import circlet.common.meetings.MeetingVisibility
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiName
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class DTO_Meeting(
    override val id: String,
    val allDay: Boolean,
    val summary: String,
    val description: String?,
    val locations: Array<Ref<TD_Location>>,
    val profiles: Array<Ref<TD_MemberProfile>>,
    val teams: Array<Ref<TD_Team>>,
    val occurrenceRule: CalendarEventSpec,
    val origin: MeetingOrigin,
    @HttpApiDeprecated @HttpApiName val title: String?,
    val visibility: MeetingVisibility,
    val modificationPreference: MeetingModificationPreference,
    val joiningPreference: MeetingJoiningPreference?,
    val organizer: MeetingOrganizer?,
    val sequence: Long,
    @HttpApiDeprecated @NotHttpApi val externalId: String?,
    val recurring: Boolean,
    val online: Boolean,
    val cancelled: Boolean,
    val notifiable: Boolean,
    val externalParticipants: Array<String>,
    @HttpApiDeprecated val location: String?,
    val attachments: Array<MeetingAttachment>?,
    val conferenceData: EventConferenceData?,
    val channel: Ref<M2ChannelRecord>?,
    val externalSource: EventExternalSource?,
    val calendar: Ref<CalendarInfo>?,
    val reminderEnabled: Boolean?,
    override val arenaId: String
) : ARecord {
    override val typeName: String get() = arenaId
    val deleted: Boolean get() = allDay
    override val optionalName: String? get() = null

    /** The meeting's id, as the view models and screens name it. */
    val meetingId: String get() = id


    /**
     * Both values are computed once, at construction, from occurrenceRule, so they stay fixed for
     * this instance.
     */
    val occurrenceRuleId: String? = occurrenceRule.parentId
    /**
     * A rule whose busyStatus is null yields BusyStatus.Busy.
     */
    val busyStatus: BusyStatus = occurrenceRule.busyStatus ?: BusyStatus.Busy

    /**
     * Renders "id=<id>, ", then "<sourceName>-Id: <externalId>, " only when externalSource is set,
     * then the summary in single quotes; for example, id=42 with no source gives id=42, 'Standup'.
     */
    override fun toString(): String =
        "id=${id}, ${externalSource?.let { externalSource -> "${externalSource.sourceName}-Id: ${externalSource.externalId}, " } 
            .orEmpty()}'$summary'"
}
