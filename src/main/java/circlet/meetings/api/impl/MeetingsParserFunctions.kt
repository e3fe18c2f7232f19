/*
 * Parses meeting JSON into API objects, and writes a few nested values back for the meetings
 * requests. Four small helpers do most of the lookups: a required key is read with `!!` and throws
 * NullPointerException when it is missing, while an optional key becomes null. Enums are read with
 * `valueOf`, so an unknown constant name throws IllegalArgumentException. Readers that build
 * `Ref`s or call the registry are suspend functions and need the `CallContext`. Nested objects
 * such as the occurrence time, organizer, external source and attachments go through their own
 * private parsers.
 */
package circlet.meetings.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.CalendarInfo
import circlet.client.api.KMetaMod
import circlet.client.api.M2ChannelRecord
import circlet.client.api.MeetingAttachment
import circlet.client.api.MeetingOrganizer
import circlet.client.api.MeetingOrigin
import circlet.client.api.TD_Location
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.client.api.apps.ES_App
import circlet.client.api.impl.parseRecord
import circlet.client.api.impl.parseRef
import circlet.client.api.impl.parseRefBatch
import circlet.common.calendar.CalendarEventSpec
import circlet.common.meetings.EventConferenceData
import circlet.common.meetings.EventConferenceKind
import circlet.common.meetings.EventExternalSource
import circlet.common.meetings.EventParticipationStatus
import circlet.common.meetings.MeetingJoiningPreference
import circlet.common.meetings.MeetingModificationPreference
import circlet.common.meetings.MeetingVisibility
import circlet.meetings.DTO_Meeting
import circlet.meetings.DTO_MeetingRSVP
import circlet.meetings.DTO_MeetingRoomRSVP
import circlet.meetings.EventParticipationConflicts
import circlet.meetings.MeetingModWebhookEvent
import circlet.meetings.MeetingOccurrenceTime
import circlet.meetings.MeetingWithOccurrenceTime
import circlet.meetings.MeetingsCommonSubscriptionFilter
import circlet.meetings.MeetingsCommonSubscriptionFilterIn
import circlet.meetings.ParticipantsInConferenceRoom
import circlet.meetings.UnfurlDetailsMeeting
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.toEpochMillis
import circlet.platform.api.toKotlinXDateTime
import runtime.batch.Batch
import runtime.json.JsonArray
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asBoolean
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.elements
import runtime.json.getElement

// Readers of the meetings API classes. Each reads the keys that ApiClassesDeserializer's writer
// puts out for the same class, so a written value reads back unchanged.

private fun string(key: String, json: JsonElement): String = getElement(key, json)!!.asText2()

/**
 * An absent key gives null rather than an error, so optional text fields read back as null when
 * the writer left them out.
 */
private fun stringOrNull(key: String, json: JsonElement): String? = getElement(key, json)?.asText2()

/**
 * A missing array gives null, not an empty list. A present element that is not an array fails the
 * cast with ClassCastException.
 */
private fun strings(json: JsonElement?): List<String>? = (json as JsonArray?)?.elements()?.map { it.asText2() }

/**
 * Each array element becomes a `Ref` of the given class name through `parseRef`. This is suspend
 * only because `parseRef` is. As in `strings`, a missing array gives null.
 */
private suspend fun <T : ARecord> refs(json: JsonElement?, context: CallContext, className: String): List<Ref<T>>? =
    (json as JsonArray?)?.elements()?.map { parseRef<T>(it, context, className) }

/**
 * Writes the same "start" and "end" keys that `parseMeetingOccurrenceTime` reads by name, so the
 * order of the two puts does not matter.
 */
internal fun serializeMeetingOccurrenceTime(value: MeetingOccurrenceTime, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Both ends go out in epoch milliseconds.
    context.putLong("end", value.end.toEpochMillis())
    context.putLong("start", value.start.toEpochMillis())
}

/**
 * Both ends are required, and a missing one throws from `!!`. Each epoch-millisecond long turns
 * back into a date-time through `toKotlinXDateTime`.
 */
fun parseMeetingOccurrenceTime(json: JsonElement): MeetingOccurrenceTime = MeetingOccurrenceTime(
    start = getElement("start", json)!!.asLong().toKotlinXDateTime(),
    end = getElement("end", json)!!.asLong().toKotlinXDateTime()
)

internal fun serializeEventConferenceData(value: EventConferenceData, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // The constant's name is written so that `parseEventConferenceData` can look it up again with
    // `valueOf`.
    context.putString("kind", value.kind.name)
    // A null url is left out rather than written, and the reader's `stringOrNull` turns the absent
    // key back into null.
    value.url?.let { context.putString("url", it) }
}

/**
 * An unknown kind name throws IllegalArgumentException from `valueOf`, and a missing kind throws
 * from `string`.
 */
private fun parseEventConferenceData(json: JsonElement): EventConferenceData = EventConferenceData(
    kind = EventConferenceKind.valueOf(string("kind", json)),
    url = stringOrNull("url", json)
)

/**
 * Every field is optional, and a null one is simply left out. For example, an attachment with only
 * a title writes one key and reads back with the other five as null.
 */
internal fun serializeMeetingAttachment(value: MeetingAttachment, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    value.fileId?.let { context.putString("fileId", it) }
    value.fileUrl?.let { context.putString("fileUrl", it) }
    value.iconLink?.let { context.putString("iconLink", it) }
    value.mimeType?.let { context.putString("mimeType", it) }
    value.source?.let { context.putString("source", it) }
    value.title?.let { context.putString("title", it) }
}

private fun parseMeetingAttachment(json: JsonElement): MeetingAttachment = MeetingAttachment(
    fileUrl = stringOrNull("fileUrl", json),
    title = stringOrNull("title", json),
    mimeType = stringOrNull("mimeType", json),
    fileId = stringOrNull("fileId", json),
    source = stringOrNull("source", json),
    iconLink = stringOrNull("iconLink", json)
)

/**
 * The event spec is written by the serializer registered for CalendarEventSpec, the same one that
 * reads it back.
 */
internal fun serializeCalendarEventSpec(value: CalendarEventSpec, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    registry.serialize(value, CalendarEventSpec::class, context)

/**
 * The nested "occurrenceTime" object is required, and its two ends are read by
 * `parseMeetingOccurrenceTime`.
 */
fun parseMeetingWithOccurrenceTime(json: JsonElement): MeetingWithOccurrenceTime = MeetingWithOccurrenceTime(
    meetingId = string("meetingId", json),
    occurrenceTime = parseMeetingOccurrenceTime(getElement("occurrenceTime", json)!!)
)

/**
 * The "profiles" array is required. When it is missing, `strings` returns null and the `!!`
 * throws.
 */
fun parseParticipantsInConferenceRoom(json: JsonElement): ParticipantsInConferenceRoom = ParticipantsInConferenceRoom(
    roomId = string("roomId", json),
    profiles = strings(getElement("profiles", json))!!.toTypedArray()
)

/**
 * The meeting reference is required, but "compact" is optional and stays null when absent.
 */
suspend fun parseUnfurlDetailsMeeting(json: JsonElement, context: CallContext): UnfurlDetailsMeeting = UnfurlDetailsMeeting(
    meeting = parseRef(getElement("meeting", json)!!, context, "DTO_Meeting"),
    compact = getElement("compact", json)?.asBoolean()
)

/**
 * "meta" is a nested object that holds the principal, timestamp and method, while the meeting
 * reference sits at the top level.
 */
suspend fun parseMeetingModWebhookEvent(json: JsonElement, context: CallContext): MeetingModWebhookEvent {
    val meta = getElement("meta", json)!!
    // The principal is read through the registry under "CPrincipal", and a null result from the
    // registry throws from `!!`.
    return MeetingModWebhookEvent(
        meta = KMetaMod(
            principal = context.registry.deserialize<CPrincipal>(getElement("principal", meta)!!.asObject(), context, "CPrincipal")!!,
            timestamp = getElement("timestamp", meta)!!.asLong().toKotlinXDateTime(),
            method = string("method", meta)
        ),
        meeting = parseRef(getElement("meeting", json)!!, context, "DTO_Meeting")
    )
}

// The input filter holds ids; the writer puts the member ids under "organizers" and the organizer
// ids under "participants".
@Suppress("UNUSED_PARAMETER")
fun parseMeetingsCommonSubscriptionFilterIn(json: JsonElement, context: CallContext): MeetingsCommonSubscriptionFilterIn =
    MeetingsCommonSubscriptionFilterIn(
        memberProfileIds = strings(getElement("organizers", json)),
        organizerProfileIds = strings(getElement("participants", json)),
        teamIds = strings(getElement("teams", json)),
        locationIds = strings(getElement("locations", json))
    )

/**
 * Reads the same four keys as `parseMeetingsCommonSubscriptionFilterIn` but turns each id into a
 * typed `Ref`. Any key may be missing, which leaves that list null rather than empty.
 */
suspend fun parseMeetingsCommonSubscriptionFilter(json: JsonElement, context: CallContext): MeetingsCommonSubscriptionFilter =
    MeetingsCommonSubscriptionFilter(
        memberProfiles = refs<TD_MemberProfile>(getElement("organizers", json), context, "TD_MemberProfile"),
        organizerProfiles = refs<TD_MemberProfile>(getElement("participants", json), context, "TD_MemberProfile"),
        teams = refs<TD_Team>(getElement("teams", json), context, "TD_Team"),
        locations = refs<TD_Location>(getElement("locations", json), context, "TD_Location")
    )

/**
 * The member and meeting references are resolved through the context. The status name must match
 * an `EventParticipationStatus` constant or `valueOf` throws.
 */
suspend fun parseDtoMeetingRsvp(json: JsonElement, context: CallContext): DTO_MeetingRSVP = DTO_MeetingRSVP(
    id = string("id", json),
    notified = getElement("archived", json)!!.asBoolean(),
    member = parseRef(getElement("member", json)!!, context, "TD_MemberProfile"),
    meeting = parseRef(getElement("meeting", json)!!, context, "DTO_Meeting"),
    status = EventParticipationStatus.valueOf(string("status", json)),
    arenaId = string("arenaId", json)
)

/**
 * This has the same shape as a member's RSVP, except that the room is a `Ref` to a `TD_Location`
 * record.
 */
suspend fun parseDtoMeetingRoomRsvp(json: JsonElement, context: CallContext): DTO_MeetingRoomRSVP = DTO_MeetingRoomRSVP(
    id = string("id", json),
    notified = getElement("archived", json)!!.asBoolean(),
    room = parseRef(getElement("room", json)!!, context, "TD_Location"),
    meeting = parseRef(getElement("meeting", json)!!, context, "DTO_Meeting"),
    status = EventParticipationStatus.valueOf(string("status", json)),
    arenaId = string("arenaId", json)
)

/**
 * Dispatches on the "className" key. A user needs "profileRef" and an external user needs "email".
 * An application may lack "applicationRef" and then gets a null ref. A hidden user carries no
 * data, and any other name throws with that name in the message.
 */
private suspend fun parseMeetingOrganizer(json: JsonElement, context: CallContext): MeetingOrganizer =
    when (val className = string("className", json)) {
        "User" -> MeetingOrganizer.User(parseRef(getElement("profileRef", json)!!, context, "TD_MemberProfile"))
        "Application" -> MeetingOrganizer.Application(getElement("applicationRef", json)?.let { parseRef<ES_App>(it, context, "ES_App") })
        "HiddenUser" -> MeetingOrganizer.HiddenUser
        "ExternalUser" -> MeetingOrganizer.ExternalUser(string("email", json))
        else -> throw IllegalArgumentException("unknown MeetingOrganizer $className")
    }

/**
 * "sourceName" and "externalId" are required. The link, timestamp and hash stay null when absent.
 */
private fun parseEventExternalSource(json: JsonElement): EventExternalSource = EventExternalSource(
    sourceName = string("sourceName", json),
    externalId = string("externalId", json),
    sourceLink = stringOrNull("sourceLink", json),
    externalTimestamp = getElement("externalTimestamp", json)?.asLong(),
    sourceHash = stringOrNull("sourceHash", json)
)

/**
 * The locations, profiles, teams and external participants arrays are required, so a missing one
 * throws from `!!`. The organizer, conference data, channel, calendar, external source and
 * attachments are optional and parsed only when present. The occurrence rule is read by the
 * registry's `CalendarEventSpec` deserializer, which pairs with the writer used by
 * `serializeCalendarEventSpec`.
 */
suspend fun parseDtoMeeting(json: JsonElement, context: CallContext): DTO_Meeting = DTO_Meeting(
    id = string("id", json),
    allDay = getElement("archived", json)!!.asBoolean(),
    summary = string("summary", json),
    description = stringOrNull("description", json),
    locations = refs<TD_Location>(getElement("locations", json), context, "TD_Location")!!.toTypedArray(),
    profiles = refs<TD_MemberProfile>(getElement("profiles", json), context, "TD_MemberProfile")!!.toTypedArray(),
    teams = refs<TD_Team>(getElement("teams", json), context, "TD_Team")!!.toTypedArray(),
    occurrenceRule = context.registry.deserialize<CalendarEventSpec>(getElement("occurrenceRule", json)!!.asObject(), context, "CalendarEventSpec")!!,
    origin = MeetingOrigin.valueOf(string("origin", json)),
    title = stringOrNull("googleMeetLink", json),
    visibility = MeetingVisibility.valueOf(string("visibility", json)),
    modificationPreference = MeetingModificationPreference.valueOf(string("modificationPreference", json)),
    joiningPreference = stringOrNull("joiningPreference", json)?.let { MeetingJoiningPreference.valueOf(it) },
    organizer = getElement("organizer", json)?.let { parseMeetingOrganizer(it, context) },
    sequence = getElement("etag", json)!!.asLong(),
    externalId = stringOrNull("googleEventId", json),
    recurring = getElement("privateDataSubstituted", json)!!.asBoolean(),
    online = getElement("canModify", json)!!.asBoolean(),
    cancelled = getElement("canDelete", json)!!.asBoolean(),
    notifiable = getElement("canJoin", json)!!.asBoolean(),
    externalParticipants = strings(getElement("externalParticipants", json))!!.toTypedArray(),
    location = stringOrNull("linkToExternalSource", json),
    attachments = (getElement("eventAttachments", json) as JsonArray?)?.elements()?.map { parseMeetingAttachment(it) }?.toTypedArray(),
    conferenceData = getElement("conferenceData", json)?.let { parseEventConferenceData(it) },
    channel = getElement("channelRef", json)?.let { parseRef<M2ChannelRecord>(it, context, "M2ChannelRecord") },
    externalSource = getElement("externalSource", json)?.let { parseEventExternalSource(it) },
    calendar = getElement("calendar", json)?.let { parseRef<CalendarInfo>(it, context, "CalendarInfo") },
    reminderEnabled = getElement("canLeaveOrRsvp", json)?.asBoolean(),
    arenaId = string("arenaId", json)
)

/** A page of meetings, the form MeetingsProxy reads from Meetings.meetings. */
suspend fun parseMeetingsResult(json: JsonElement, context: CallContext): Batch<Ref<DTO_Meeting>> =
    parseRefBatch(json, context, "DTO_Meeting")

/** The meeting a participant status was set on, read as MeetingsProxy reads updateParticipantStatus. */
suspend fun parseParticipantStatusResult(json: JsonElement, context: CallContext): Ref<DTO_Meeting> =
    parseRef(json, context, "DTO_Meeting")

/** The conflicts found, read as MeetingsProxy reads findEventParticipationConflicts. */
suspend fun parseFindEventParticipationConflicts(json: JsonElement, context: CallContext): EventParticipationConflicts =
    parseRecord(json, context, "EventParticipationConflicts")
