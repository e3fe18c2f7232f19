/*
 * Implements Meetings on the client by turning each call into a JSON body for the "Meetings"
 * service on ApiService, with every call run inside decorator.decorate. Each method builds its
 * body with jsonObject, mostly through the private helpers for the target date, the recurrent
 * modification and KDateTime bounds. It then calls service.callNotNull, or service.call for the
 * nullable conflicts lookup, with a lambda that parses the reply into meeting refs, records,
 * status arrays or a boolean. The API is registered in init, so registration happens before any
 * call can be made. subscribeToMeeting is the one streaming path: it opens a flux channel, sends a
 * request tagged with that flux id, and then binds the flux to a lifetime.
 */
package circlet.meetings.api.impl

import circlet.client.api.CalendarEventType
import circlet.common.meetings.EventParticipationStatus
import circlet.meetings.DTO_Meeting
import circlet.meetings.DTO_MeetingRSVP
import circlet.meetings.EventParticipationConflicts
import circlet.meetings.Meetings
import circlet.meetings.RecurrentModification
import circlet.platform.api.KDateTime
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.client.api.impl.parseRecord
import circlet.client.api.impl.parseRecordList
import circlet.client.api.impl.parseRef
import circlet.client.api.impl.parseRefBatch
import circlet.platform.api.CallContext
import circlet.platform.api.FluxId
import circlet.platform.api.PacketMeta
import circlet.platform.api.toEpochMillis
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.ParseResult
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.createCallContext
import circlet.platform.client.openFluxChannel

import kotlinx.coroutines.channels.ReceiveChannel

import libraries.coroutines.extra.LifetimeSource

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArray
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.elements
import runtime.json.jsonObject

/**
 * The service carries every request, and its serialization registry is used by all the serializers
 * below.
 */
class MeetingsProxy(
    val service: ApiService,
    decorator: MeetingsApiDecorators
): Meetings {
    /**
     * The constructor's decorator is kept here typed as ApiDecorator; every method wraps its
     * request in decorate.
     */
    val decorator: ApiDecorator = decorator

    /**
     * Runs once per instance at construction, so the registration comes before any call through
     * this proxy.
     */
    init {
        // Registers the Meetings API with the service transport.
        service.transport.register("Meetings", "97f9f5c1433bbdeb1470badbe0ff1a203798dd91")
    }
    /**
     * A getter with no backing field, so it reads service.serializationRegistry again on each use
     * instead of caching it.
     */
    private val registry get() = service.serializationRegistry

    /** The occurrence's date, left out when null so that the server picks the occurrence. */
    private fun JsonBuilderContext.putTargetDate(date: KotlinXDateTime?) {
        // The date is written as epoch milliseconds through toEpochMillis.
        date?.let { putLong("targetDate", it.toEpochMillis()) }
    }

    /**
     * The modification is not nullable, so every body built with this helper has a
     * "modificationKind" field, written through the registry.
     */
    private fun JsonBuilderContext.putModification(modification: RecurrentModification) =
        serializeRecurrentModification(modification, field("modificationKind"), registry)

    private fun JsonBuilderContext.putKDateTime(key: String, value: KDateTime?) {
        // A null value leaves the key out, so an unbounded side of a range is simply absent; a
        // present value is nested as an object under key.
        value?.let { putObject(key) { serializeKDateTime(it, this, registry) } }
    }

    /**
     * Parses a reply as a ref of type "DTO_Meeting"; every method returning Ref<DTO_Meeting> uses
     * it.
     */
    private suspend fun meetingRef(json: JsonElement, context: CallContext): Ref<DTO_Meeting> = parseRef(json, context, "DTO_Meeting")

    /**
     * The reply is cast to JsonArray, so a reply of any other shape throws, and valueOf throws for
     * a text that names no enum entry; a three-element reply gives a three-element array in the
     * same order.
     */
    private fun statuses(json: JsonElement): Array<EventParticipationStatus> =
        (json as JsonArray).elements().map { EventParticipationStatus.valueOf(it.asText2()) }.toTypedArray()

    /** The user joins the meeting (the occurrence, or more of a recurring one, by the modification). */
    override suspend fun cancelMeetingOccurrence(meetingId: String, recurrenceId: String, startTime: KotlinXDateTime?, modification: RecurrentModification): Ref<DTO_Meeting> =
        participantCall("joinMeeting", meetingId, recurrenceId, startTime, modification)

    /** The user leaves the meeting. */
    override suspend fun rescheduleMeetingOccurrence(meetingId: String, recurrenceId: String, startTime: KotlinXDateTime?, modification: RecurrentModification): Ref<DTO_Meeting> =
        participantCall("leaveMeeting", meetingId, recurrenceId, startTime, modification)

    /**
     * Shared by the two occurrence calls above: method chooses the server method, and the
     * recurrenceId argument is sent under "profileId".
     */
    private suspend fun participantCall(method: String, id: String, profileId: String, date: KotlinXDateTime?, modification: RecurrentModification): Ref<DTO_Meeting> =
        decorator.decorate {
            val body = jsonObject {
                putString("id", id)
                putString("profileId", profileId)
                putTargetDate(date)
                putModification(modification)
            }
            // callNotNull hands the parser both the reply and its call context, which meetingRef
            // needs to resolve the ref.
            service.callNotNull("Meetings", method, body, true) { json, context -> meetingRef(json, context) }
        }

    /** The same body as joining, without the profile. */
    override suspend fun deleteMeetingOccurrence(meetingId: String, startTime: KotlinXDateTime?, modification: RecurrentModification): Ref<DTO_Meeting> =
        decorator.decorate {
            val body = jsonObject {
                putString("id", meetingId)
                putTargetDate(startTime)
                putModification(modification)
            }
            // The reply is parsed the same way as for the participant calls, into the meeting's
            // ref.
            service.callNotNull("Meetings", "deleteMeeting", body, true) { json, context -> meetingRef(json, context) }
        }

    /** Sets a participant's status; the status and the modification are always written. */
    override suspend fun updateRsvp(meetingId: String, memberId: String, status: EventParticipationStatus, startTime: KotlinXDateTime?, modification: RecurrentModification): Ref<DTO_Meeting> =
        decorator.decorate {
            val body = jsonObject {
                putString("id", meetingId)
                putString("profileId", memberId)
                // The status is written through the registry into a "status" field, so it is never
                // left out.
                serializeEventParticipationStatus(status, field("status"), registry)
                putTargetDate(startTime)
                putModification(modification)
            }
            service.callNotNull("Meetings", "updateParticipantStatus", body, true) { json, context -> meetingRef(json, context) }
        }

    /** The statuses of the meeting's external participants, in the order of the given emails. */
    override suspend fun findMeetingsByIds(profileId: String, meetingIds: Array<String>): Array<EventParticipationStatus> =
        decorator.decorate {
            val body = jsonObject {
                putString("id", profileId)
                // The ids go in their given order; an empty array still sends an empty "ids"
                // array, and the profile id is sent under "id".
                putArray("ids") { meetingIds.forEach { addString(it) } }
            }
            service.callNotNull("Meetings", "getExternalParticipantStatuses", body, true) { json, _ -> statuses(json) }
        }

    /** The statuses of the given members, in their order. */
    override suspend fun findMeetingsForUsers(profileId: String, userIds: Array<String>): Array<EventParticipationStatus> =
        decorator.decorate {
            val body = jsonObject {
                putString("id", profileId)
                putArray("ids") { userIds.forEach { addString(it) } }
            }
            // The reply is decoded by statuses, which keeps the order of the array the server
            // returns.
            service.callNotNull("Meetings", "getParticipantStatuses", body, true) { json, _ -> statuses(json) }
        }

    override suspend fun findMeetingsInRooms(profileId: String, roomIds: Array<String>): Array<DTO_MeetingRSVP> =
        decorator.decorate {
            val body = jsonObject {
                putString("id", profileId)
                putArray("ids") { roomIds.forEach { addString(it) } }
            }
            // The reply is parsed as a list of "DTO_MeetingRSVP" records and then copied into an
            // array.
            service.callNotNull("Meetings", "getProfileParticipantRecords", body, true) { json, context ->
                parseRecordList<DTO_MeetingRSVP>(json, context, "DTO_MeetingRSVP").toTypedArray()
            }
        }

    /**
     * Only participants is sent; every other search parameter is left out, so none of them
     * narrow the lookup.
     */
    suspend fun findEventParticipationConflicts(participants: Array<CalendarEventType>?): EventParticipationConflicts? =
        decorator.decorate {
            val body = jsonObject {
                // A null participants leaves the key out, and the body becomes an empty object;
                // each element is serialized as its own object through the registry as
                // CalendarEventType.
                participants?.let { list -> putArray("participants") { list.forEach { addObject { registry.serialize(it, CalendarEventType::class, this) } } } }
            }
            // service.call is used instead of callNotNull, so a null result comes back as the
            // method's nullable return.
            service.call("Meetings", "findEventParticipationConflicts", body, true) { json, context ->
                parseRecord<EventParticipationConflicts>(json, context, "EventParticipationConflicts")
            }
        }

    override suspend fun getMeeting(meetingId: String): Ref<DTO_Meeting> =
        decorator.decorate {
            // The body holds only the meeting id under "id".
            service.callNotNull("Meetings", "meetingById", jsonObject { putString("id", meetingId) }, true) { json, context -> meetingRef(json, context) }
        }

    /**
     * One page of meeting refs. The array parameters are always written, even when empty, while
     * each date bound and the organizer are added only when given; the flags are always sent.
     */
    suspend fun meetings(
        batchInfo: BatchInfo,
        summaryQuery: String,
        locationsQuery: Array<String>,
        startingAfter: KDateTime?,
        endingAfter: KDateTime?,
        endingBefore: KDateTime?,
        startingBefore: KDateTime?,
        profiles: Array<String>,
        teams: Array<String>,
        organizer: String?,
        includePrivate: Boolean,
        includeArchived: Boolean,
        includeMeetingInstances: Boolean
    ): Batch<Ref<DTO_Meeting>> =
        decorator.decorate {
            val body = jsonObject {
                // offset is added only when present, so a first page omits it.
                putObject("batchInfo") {
                    // putInt and putBoolean take the value first and the key second, the reverse
                    // of putString.
                    putInt(batchInfo.batchSize, "batchSize")
                    batchInfo.offset?.let { putString("offset", it) }
                }
                putString("summaryQuery", summaryQuery)
                putArray("locationsQuery") { locationsQuery.forEach { addString(it) } }
                putKDateTime("startingAfter", startingAfter)
                putKDateTime("endingAfter", endingAfter)
                putKDateTime("endingBefore", endingBefore)
                putKDateTime("startingBefore", startingBefore)
                putArray("profiles") { profiles.forEach { addString(it) } }
                putArray("teams") { teams.forEach { addString(it) } }
                organizer?.let { putString("organizer", it) }
                putBoolean(includePrivate, "includePrivate")
                putBoolean(includeArchived, "includeArchived")
                putBoolean(includeMeetingInstances, "includeMeetingInstances")
            }
            // The reply is parsed as a batch of "DTO_Meeting" refs, which is one page of the paged
            // listing.
            service.callNotNull("Meetings", "meetings", body, true) { json, context -> parseRefBatch<DTO_Meeting>(json, context, "DTO_Meeting") }
        }

    suspend fun resolveMeetingInstance(id: String, occurrenceDate: KotlinXDateTime?): Ref<DTO_Meeting> =
        decorator.decorate {
            val body = jsonObject {
                putString("id", id)
                // With a null occurrenceDate no targetDate is sent, so the body carries only the
                // id.
                putTargetDate(occurrenceDate)
            }
            service.callNotNull("Meetings", "resolveMeetingInstance", body, true) { json, context -> meetingRef(json, context) }
        }

    override suspend fun isMeetingAccessible(meetingId: String, profileId: String): Boolean =
        decorator.decorate {
            val body = jsonObject {
                putString("id", meetingId)
                putString("profileId", profileId)
            }
            // The reply is read directly as a boolean.
            service.callNotNull("Meetings", "isParticipant", body, true) { json, _ -> json.asBoolean() }
        }

    /**
     * The meeting updates pushed to the user while [lifetime] lasts: the channel is opened before
     * the request that names its flux id, and the flux ends with the lifetime.
     */
    override suspend fun subscribeToMeeting(lifetime: LifetimeSource, meetingId: String?): ReceiveChannel<Any?> =
        decorator.decorate {
            // service.nextId() makes each subscription's flux id distinct, so two subscriptions on
            // one service do not share a channel.
            val fluxId = FluxId<Any?>("Meetings::scheduleUpdates/${service.nextId()}")
            // Each pushed packet is deserialized from its JSON object with a fresh call context
            // built from the service.
            val channel = fluxId.openFluxChannel(service, lifetime) { p ->
                val context = createCallContext(service)
                ParseResult(context.registry.deserialize<Any?>(p.json.asObject(), context), context, null)
            }
            // meetingId is sent under "profileId" and left out when null; PacketMeta carries the
            // flux id, so the server's updates reach the channel opened above.
            service.call("flux/Meetings", "scheduleUpdates", jsonObject { meetingId?.let { putString("profileId", it) } }, false, PacketMeta(fluxId.fluxId, 1))
            // Bound only after the request is sent, so ending the lifetime ends this flux.
            fluxId.bindFluxLifetime(service, lifetime)
            // The caller receives updates from this channel until the lifetime ends.
            channel
        }
}
