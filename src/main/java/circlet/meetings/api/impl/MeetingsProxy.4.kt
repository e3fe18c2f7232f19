/*
 * Turns Meetings operations into JSON requests sent by name through ApiService, each run inside
 * the decorator's execute wrapper. Every method builds a fresh ObjectNode through a
 * JsonBuilderContext, adds its arguments as named keys and sends the node wrapped in
 * JsonObjectWrapper. Methods that return data pass a parser to callWithResult, and that parsed
 * result is what execute returns; the others use call and return Unit.
 */
package circlet.meetings.api.impl

import circlet.meetings.LocationSuggestion
import circlet.meetings.Meetings
import circlet.meetings.ScoredMeetingParticipant
import circlet.platform.api.KDateTime
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

class MeetingsProxy(
    private val service: ApiService,
    private val decorator: ApiDecorator
) {

    suspend fun setOrgMeetingsTimezone(timezone: String?) {
        decorator.execute {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val ctx = JsonBuilderContext(node, factory, objectMapper)
            // A null timezone leaves the key out, so the request is sent as an empty object.
            if (timezone != null) {
                ctx.addString("timezone", timezone)
            }
            service.call("Meetings", "setOrgMeetingsTimezone", JsonObjectWrapper(node), true)
        }
    }

    suspend fun suggestLocations(
        query: String,
        building: String?,
        start: KDateTime?,
        end: KDateTime?,
        recurrenceRule: String?,
        adjustmentTimezone: String,
        ignore: String?,
        clientTimezone: String?
    ): Array<LocationSuggestion> = decorator.execute {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val ctx = JsonBuilderContext(node, factory, objectMapper)
        ctx.addString("query", query)
        if (building != null) {
            ctx.addString("building", building)
        }
        // Unlike building, start always goes through ctx.field; only the write inside the lambda
        // is skipped when start is null, so what the key holds then depends on
        // JsonBuilderContext.field.
        ctx.field("start") {
            if (start != null) {
                writeKDateTime(start, this, service.serializationRegistry)
            }
        }
        ctx.field("end") {
            if (end != null) {
                writeKDateTime(end, this, service.serializationRegistry)
            }
        }
        if (recurrenceRule != null) {
            ctx.addString("recurrenceRule", recurrenceRule)
        }
        // adjustmentTimezone is non-nullable and is always added, unlike the optional strings
        // around it.
        ctx.addString("adjustmentTimezone", adjustmentTimezone)
        if (ignore != null) {
            ctx.addString("ignore", ignore)
        }
        if (clientTimezone != null) {
            // the client timezone is only sent when the server supports this flag
            requireApiFlag(Meetings.Flags.MeetingConflictsUserTz, service)
            ctx.addString("clientTimezone", clientTimezone)
        }
        // The parser lambda gets the response json and call context and turns them into the array
        // returned to the caller.
        service.callWithResult("Meetings", "suggestLocations", JsonObjectWrapper(node), true) { json, callContext ->
            parseLocationSuggestions(json, callContext)
        }
    }

    suspend fun suggestParticipants(
        query: String,
        limit: Int,
        allowExternalParticipants: Boolean
    ): Array<ScoredMeetingParticipant> = decorator.execute {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val ctx = JsonBuilderContext(node, factory, objectMapper)
        ctx.addString("query", query)
        // addInt takes the value before the key name, the reverse of addString and
        // addBooleanField.
        ctx.addInt(limit, "limit")
        ctx.addBooleanField("allowExternalParticipants", allowExternalParticipants)
        service.callWithResult("Meetings", "suggestParticipants", JsonObjectWrapper(node), true) { json, callContext ->
            parseScoredMeetingParticipants(json, callContext)
        }
    }

    suspend fun triggerExternalMeetingsImport(): Unit = decorator.execute {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        // No arguments are added, so the request body is an empty object.
        service.call("Meetings", "triggerExternalMeetingsImport", JsonObjectWrapper(node), true)
    }
}
