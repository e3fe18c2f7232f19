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
import circlet.platform.api.toDateTimeString
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import kotlinx.coroutines.channels.ReceiveChannel

import libraries.coroutines.extra.LifetimeSource

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

class MeetingsProxy(
    val service: ApiService,
    decorator: MeetingsApiDecorators
): Meetings {
    val decorator: ApiDecorator = decorator

    init {
        // Registers the Meetings API with the service transport.
        service.transport.register("Meetings", "97f9f5c1433bbdeb1470badbe0ff1a203798dd91")
    }
    /**
     * The body carries id, profileId, an optional targetDate and modificationKind. The result is
     * expected to be non-null.
     */
    override suspend fun joinMeeting(id: String, profileId: String, date: KotlinXDateTime?, modification: RecurrentModification): Ref<DTO_Meeting> =
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.putString("id", id)
            context.putString("profileId", profileId)
            // targetDate is left out when date is null, which leaves the server to choose the
            // occurrence.
            if (date != null) {
                context.putDate("targetDate", date.toDateTimeString())
            }
            // The "modificationKind" slot is created before the null check. That check can never
            // fail for the non-null parameter type, so the modification is always serialized.
            val modificationKind = context.putValue("modificationKind")
            if (modification != null) {
                serializeRecurrentModification(modification, modificationKind, service.registry)
            }
            ApiService.callNotNullDefaults<DTO_Meeting>(
                service, "Meetings", "joinMeeting",
                JsonObjectWrapper(node), true, joinMeetingHandler
            )
        }
    /**
     * This builds the same body shape as joinMeeting, but without profileId.
     */
    override suspend fun deleteMeeting(id: String, date: KotlinXDateTime?, modification: RecurrentModification): Ref<DTO_Meeting> =
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.putString("id", id)
            if (date != null) {
                context.putDate("targetDate", date.toDateTimeString())
            }
            val modificationKind = context.putValue("modificationKind")
            if (modification != null) {
                serializeRecurrentModification(modification, modificationKind, service.registry)
            }
            ApiService.callNotNullDefaults<DTO_Meeting>(
                service, "Meetings", "deleteMeeting",
                JsonObjectWrapper(node), true, deleteMeetingHandler
            )
        }
    /**
     * These pass-through calls hand an already built result to the decorator instead of a block
     * that builds a request.
     */
    override suspend fun getExternalParticipantStatuses(id: String, ids: Array<String>): Array<EventParticipationStatus> =
        decorator.decorate(getExternalParticipantStatusesResult(this, id, ids))
    override suspend fun getParticipantStatuses(id: String, ids: Array<String>): Array<EventParticipationStatus> =
        decorator.decorate(getParticipantStatusesResult(this, id, ids))
    override suspend fun getProfileParticipantRecords(id: String, ids: Array<String>): Array<DTO_MeetingRSVP> =
        decorator.decorate(getProfileParticipantRecordsResult(this, id, ids))
    /**
     * Only participants is forwarded. Every other search parameter is passed as null, so none of
     * them narrow the lookup.
     */
    suspend fun findEventParticipationConflicts(participants: Array<CalendarEventType>?): EventParticipationConflicts? =
        decorator.decorate(findEventParticipationConflictsResult(
            this,
            targetDateStart = null,
            targetDateEnd = null,
            startTime = null,
            endTime = null,
            participants = participants,
            excludeOrganizer = null,
            id = null,
            targetStartTime = null,
            targetEndTime = null
        ))
    /**
     * The response here goes through the parser variant of the call rather than the not-null
     * variant used elsewhere.
     */
    override suspend fun meetingById(id: String): Ref<DTO_Meeting> =
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper).putString("id", id)
            ApiService.callWithParserDefaults<DTO_Meeting>(
                service, "Meetings", "meetingById",
                JsonObjectWrapper(node), meetingByIdHandler
            )
        }
    /**
     * Builds the request body for the batched meeting search and returns one page of meeting refs.
     * The array parameters are always written, even when empty, while each date bound and
     * organizer is added only when non-null.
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
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)

            // The batchInfo object is built in its own node and attached through the setter only
            // after its fields are filled. batchSize is always written, but offset is added only
            // when present, so a first page omits the offset key.
            val batchInfoValue = context.putValue("batchInfo")
            val batchInfoFactory = batchInfoValue.factory
            val batchInfoNode = ObjectNode(batchInfoFactory)
            val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoValue.mapper)
            if (batchInfo != null) {
                batchInfoContext.putInt(batchInfo.batchSize, "batchSize")
                val offset = batchInfo.offset
                if (offset != null) {
                    batchInfoContext.putString("offset", offset)
                }
            }
            // Until the setter runs, the "batchInfo" slot holds no object. Skipping this call
            // would send the request without batch parameters.
            batchInfoValue.setter(batchInfoNode)

            context.putString("summaryQuery", summaryQuery)

            // The three string arrays share the root context's factory and mapper, so they
            // serialize the same way as the rest of the body.
            val arrayFactory = context.factory
            val locationsNode = ArrayNode(arrayFactory)
            val rootNode = context.node
            // The array is attached to the root before it is filled. Because the root keeps this
            // same node, strings added afterwards still appear in the request.
            rootNode.set<JsonNode>("locationsQuery", locationsNode)
            val mapper = context.mapper
            val locationsContext = JsonArrayBuilderContext(locationsNode, arrayFactory, mapper)
            locationsQuery.forEach {
                locationsContext.addString(it)
            }

            // Each date bound is serialized as a nested object through serializeKDateTime rather
            // than as a plain date string. Its key is created only when that bound is given, so
            // the server never sees a null bound.
            if (startingAfter != null) {
                val value = context.putValue("startingAfter")
                val valueFactory = value.factory
                val valueNode = ObjectNode(valueFactory)
                serializeKDateTime(startingAfter, JsonBuilderContext(valueNode, valueFactory, value.mapper), service.registry)
                value.setter(valueNode)
            }
            if (endingAfter != null) {
                val value = context.putValue("endingAfter")
                val valueFactory = value.factory
                val valueNode = ObjectNode(valueFactory)
                serializeKDateTime(endingAfter, JsonBuilderContext(valueNode, valueFactory, value.mapper), service.registry)
                value.setter(valueNode)
            }
            if (endingBefore != null) {
                val value = context.putValue("endingBefore")
                val valueFactory = value.factory
                val valueNode = ObjectNode(valueFactory)
                serializeKDateTime(endingBefore, JsonBuilderContext(valueNode, valueFactory, value.mapper), service.registry)
                value.setter(valueNode)
            }
            if (startingBefore != null) {
                val value = context.putValue("startingBefore")
                val valueFactory = value.factory
                val valueNode = ObjectNode(valueFactory)
                serializeKDateTime(startingBefore, JsonBuilderContext(valueNode, valueFactory, value.mapper), service.registry)
                value.setter(valueNode)
            }

            // profiles and teams follow the same pattern as locationsQuery: they are attached
            // first, then filled, and an empty array is still sent.
            val profilesNode = ArrayNode(arrayFactory)
            rootNode.set<JsonNode>("profiles", profilesNode)
            val profilesContext = JsonArrayBuilderContext(profilesNode, arrayFactory, mapper)
            profiles.forEach {
                profilesContext.addString(it)
            }

            val teamsNode = ArrayNode(arrayFactory)
            rootNode.set<JsonNode>("teams", teamsNode)
            val teamsContext = JsonArrayBuilderContext(teamsNode, arrayFactory, mapper)
            teams.forEach {
                teamsContext.addString(it)
            }

            if (organizer != null) {
                context.putString("organizer", organizer)
            }
            // The boolean flags are always sent, so false is transmitted explicitly and never left
            // to a server default.
            context.putBoolean(includePrivate, "includePrivate")
            context.putBoolean(includeArchived, "includeArchived")
            context.putBoolean(includeMeetingInstances, "includeMeetingInstances")
            ApiService.callNotNullDefaults<Batch<Ref<DTO_Meeting>>>(
                service, "Meetings", "meetings",
                JsonObjectWrapper(node), true, meetingsHandler
            )
        }
    /**
     * The body layout matches joinMeeting, with the same optional targetDate and always-set
     * modificationKind.
     */
    override suspend fun leaveMeeting(
        id: String,
        profileId: String,
        date: KotlinXDateTime?,
        modification: RecurrentModification
    ): Ref<DTO_Meeting> =
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.putString("id", id)
            context.putString("profileId", profileId)
            if (date != null) {
                context.putDate("targetDate", date.toDateTimeString())
            }
            val modificationKind = context.putValue("modificationKind")
            if (modification != null) {
                serializeRecurrentModification(modification, modificationKind, service.registry)
            }
            ApiService.callNotNullDefaults<DTO_Meeting>(
                service, "Meetings", "leaveMeeting",
                JsonObjectWrapper(node), true, leaveMeetingHandler
            )
        }
    suspend fun resolveMeetingInstance(id: String, occurrenceDate: KotlinXDateTime?): Ref<DTO_Meeting> =
        decorator.decorate(resolveMeetingInstanceResult(this, id, occurrenceDate))
    override suspend fun isParticipant(id: String, profileId: String): Boolean =
        decorator.decorate(isParticipantResult(this, id, profileId))
    /**
     * Passing a null meetingId is allowed by the type. The channel's lifetime is bound to the
     * lifetime argument given here.
     */
    override suspend fun scheduleUpdates(lifetime: LifetimeSource, meetingId: String?): ReceiveChannel<Any?> =
        decorator.decorate(scheduleUpdatesResult(this, lifetime, meetingId, parent = null, cause = null))
    /**
     * Both status and modificationKind get their slots before the null checks. Because both
     * parameters are non-null types, both values are always serialized.
     */
    override suspend fun updateParticipantStatus(id: String, profileId: String, status: EventParticipationStatus, date: KotlinXDateTime?, modification: RecurrentModification): Ref<DTO_Meeting> =
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.putString("id", id)
            context.putString("profileId", profileId)
            // The enum is written into this slot by serializeEventParticipationStatus, not as a
            // plain string.
            val statusValue = context.putValue("status")
            if (status != null) {
                serializeEventParticipationStatus(status, statusValue, service.registry)
            }
            if (date != null) {
                context.putDate("targetDate", date.toDateTimeString())
            }
            val modificationKind = context.putValue("modificationKind")
            if (modification != null) {
                serializeRecurrentModification(modification, modificationKind, service.registry)
            }
            ApiService.callNotNullDefaults<DTO_Meeting>(
                service, "Meetings", "updateParticipantStatus",
                JsonObjectWrapper(node), true, updateParticipantStatusHandler
            )
        }
}
