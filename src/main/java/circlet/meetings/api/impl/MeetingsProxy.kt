/*
 * Implements Meetings as a client-side proxy that turns each call into a JSON request and sends it
 * through the ApiService. Every method runs inside decorator.call. Inside it, the method builds a
 * fresh Jackson ObjectNode through a JsonBuilderContext, wraps it in JsonObjectWrapper, and passes
 * it with the "Meetings" service name and the method's name to callDefaults or
 * callNotNullDefaults. Methods that return data hand the response JSON and call context to a parse
 * function that builds the Kotlin result.
 */
package circlet.meetings.api.impl

import circlet.client.api.MeetingAttachment
import circlet.common.calendar.CalendarEventSpec
import circlet.common.calendar.CalendarIdentifier
import circlet.common.meetings.EventConferenceData
import circlet.common.meetings.MeetingJoiningPreference
import circlet.common.meetings.MeetingModificationPreference
import circlet.common.meetings.MeetingVisibility
import circlet.meetings.DataSegment
import circlet.meetings.Meetings
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.toDateTimeString
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Holds no state beyond the service used for transport and the decorator that wraps every call
 * body.
 */
public class MeetingsProxy(
    private val service: ApiService,
    private val decorator: CallDecorator
) : Meetings {
    override suspend fun addConferenceRoom(
        id: String,
        roomId: String,
        dateTime: KotlinXDateTime
    ): Unit = decorator.call {
        // The flag check runs before any body is built or sent.
        requireApiFlag(Meetings.Flags.MeetingManageRoomsApi, service)
        val factory = JsonNodeFactory(false)
        val bodyNode = ObjectNode(factory)
        val context = JsonBuilderContext(bodyNode, factory, objectMapper)
        context.addString("id", id)
        context.addString("roomId", roomId)
        // dateTime goes in as its toDateTimeString form rather than as a nested object.
        context.addValue("dateTime", dateTime.toDateTimeString())
        val body = JsonObjectWrapper(bodyNode)
        service.callDefaults("Meetings", "addConferenceRoom", body, true)
    }

    override suspend fun bookMeeting(
        summary: String,
        description: String?,
        notifyOnExport: Boolean,
        organizer: String?,
        conferenceData: EventConferenceData?,
        attachments: List<MeetingAttachment>?,
        calendarId: CalendarIdentifier?,
        occurrenceRule: CalendarEventSpec?,
        locations: Array<String>,
        profiles: Array<String>,
        externalParticipants: Array<String>,
        teams: Array<String>,
        visibility: MeetingVisibility?,
        modificationPreference: MeetingModificationPreference?,
        joiningPreference: MeetingJoiningPreference?
    ): Ref = decorator.call {
        val factory = JsonNodeFactory(false)
        val bodyNode = ObjectNode(factory)
        val context = JsonBuilderContext(bodyNode, factory, objectMapper)
        context.addString("summary", summary)
        if (description != null) {
            context.addString("description", description)
        }
        // The occurrenceRule key is always added as an object; when occurrenceRule is null the
        // block writes nothing into it. conferenceData and calendarId behave differently: their
        // keys are left out entirely when they are null.
        context.addObject("occurrenceRule") {
            if (occurrenceRule != null) {
                writeCalendarEventSpec(
                    occurrenceRule,
                    it,
                    service.serializationRegistry
                )
            }
        }
        // Each of the four string arrays is always written, so an empty input array still produces
        // its key with an empty array. For example, locations = ["a", "b"] becomes "locations":
        // ["a", "b"].
        val locations1 = context.addArray("locations")
        for (item in locations) {
            locations1.addString(item)
        }
        val profiles1 = context.addArray("profiles")
        for (item in profiles) {
            profiles1.addString(item)
        }
        val externalParticipants1 = context.addArray("externalParticipants")
        for (item in externalParticipants) {
            externalParticipants1.addString(item)
        }
        val teams1 = context.addArray("teams")
        for (item in teams) {
            teams1.addString(item)
        }
        // These keys are opened even when the value is null
        val visibilityJson = context.field("visibility")
        if (visibility != null) {
            writeVisibility(
                visibility,
                visibilityJson,
                service.serializationRegistry
            )
        }
        val modificationPreferenceJson = context.field("modificationPreference")
        if (modificationPreference != null) {
            writeModificationPreference(
                modificationPreference,
                modificationPreferenceJson,
                service.serializationRegistry
            )
        }
        val joiningPreferenceJson = context.field("joiningPreference")
        if (joiningPreference != null) {
            writeJoiningPreference(
                joiningPreference,
                joiningPreferenceJson,
                service.serializationRegistry
            )
        }
        // addBoolean takes the value first and the key second, the reverse order of addString.
        context.addBoolean(notifyOnExport, "notifyOnExport")
        if (organizer != null) {
            context.addString("organizer", organizer)
        }
        if (conferenceData != null) {
            context.addObject("conferenceData") {
                writeConferenceData(
                    conferenceData,
                    it,
                    service.serializationRegistry
                )
            }
        }
        // A null attachments list leaves the key out, while an empty list writes an empty array.
        // Each attachment becomes its own object, in list order.
        if (attachments != null) {
            val attachments1 = context.addArray("attachments")
            for (item in attachments) {
                attachments1.addObject {
                    writeAttachment(
                        item,
                        it,
                        service.serializationRegistry
                    )
                }
            }
        }
        if (calendarId != null) {
            context.addObject("calendarId") {
                writeCalendarIdentifier(
                    calendarId,
                    it,
                    service.serializationRegistry
                )
            }
        }
        // The wrapper is created only after every field has been written into bodyNode.
        val body = JsonObjectWrapper(bodyNode)
        // callNotNullDefaults passes the response JSON and call context to parseRef, whose result
        // becomes the returned Ref.
        service.callNotNullDefaults("Meetings", "bookMeeting", body, true) { json, callContext ->
            parseRef(json, callContext)
        }
    }

    /**
     * Takes no arguments, so the request body is an empty JSON object.
     */
    override suspend fun buildingAvailability(): Array<DataSegment> = decorator.call {
        val factory = JsonNodeFactory(false)
        val bodyNode = ObjectNode(factory)
        val body = JsonObjectWrapper(bodyNode)
        // The response JSON goes to parseDataSegmentArray, which produces the returned
        // Array<DataSegment>.
        service.callNotNullDefaults("Meetings", "buildingAvailability", body, true) { json, callContext ->
            parseDataSegmentArray(json, callContext)
        }
    }
}
