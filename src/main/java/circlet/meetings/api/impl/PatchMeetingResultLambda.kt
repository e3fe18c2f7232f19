/*
 * Serializes a meeting patch into one JSON object and sends it to the Meetings service's
 * patchMeeting method as a background call. Scalar values are put directly. Nested types go
 * through their serialize functions into child nodes that are then sunk into named fields, and
 * every serializer shares the service's serialization registry. Because a Jackson ObjectNode keeps
 * insertion order, keys appear in the order the steps below run. The reply is parsed into a Ref by
 * PatchMeetingResultParserLambda.
 */
package circlet.meetings.api.impl

import circlet.client.api.MeetingAttachment
import circlet.common.calendar.CalendarEventSpec
import circlet.common.calendar.CalendarIdentifier
import circlet.common.meetings.Diff
import circlet.common.meetings.EventConferenceData
import circlet.common.meetings.MeetingJoiningPreference
import circlet.common.meetings.MeetingModificationPreference
import circlet.common.meetings.MeetingVisibility
import circlet.meetings.RecurrentModification
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.formatDateTime
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.objectMapper

/**
 * Holds every patch argument for one call; spec is the value sent under occurrenceRule.
 */
internal class PatchMeetingResultLambda(
    private val proxy: MeetingsProxy,
    private val id: String,
    private val summary: String?,
    private val description: String?,
    private val spec: CalendarEventSpec?,
    private val visibility: MeetingVisibility?,
    private val modificationPreference: MeetingModificationPreference?,
    private val joiningPreference: MeetingJoiningPreference?,
    private val notifyOnExport: Boolean,
    private val organizer: String?,
    private val targetDate: KotlinXDateTime?,
    private val conferenceData: EventConferenceData?,
    private val attachments: List<MeetingAttachment>?,
    private val calendarId: CalendarIdentifier?,
    private val locationsDiff: Diff?,
    private val profilesDiff: Diff?,
    private val externalParticipantsDiff: Diff?,
    private val teamsDiff: Diff?,
    private val modificationKind: RecurrentModification?,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        // With exact BigDecimals off, Jackson's factory normalizes decimal values by stripping
        // trailing zeros rather than keeping them as given.
        val `nodeFactory`: JsonNodeFactory = JsonNodeFactory.withExactBigDecimals(false)

        val `node`: ObjectNode = ObjectNode(`nodeFactory`)

        val `context`: JsonBuilderContext = JsonBuilderContext(`node`, `nodeFactory`, objectMapper)

        // id is the only string always sent; summary, description and occurrenceRule are added
        // only when non-null.
        `context`.putString(`key` = "id", `value` = id)
        summary?.let{v -> `context`.putString(`key` = "summary", `value` = v) }
        description?.let{v -> `context`.putString(`key` = "description", `value` = v) }
        // occurrenceRule is built in a fresh object node and sunk into its field only when spec is
        // non-null, so a null spec leaves the key out.
        spec?.let{v ->
            val context1 = `context`.field(`key` = "occurrenceRule")
            val nodeFactory1 = context1.`nodeFactory`

            val node1 = ObjectNode(nodeFactory1)

            serializeCalendarEventSpec(v, JsonBuilderContext(node1, nodeFactory1, context1.`mapper`), proxy.service.`serializationRegistry`)
            context1.`sink`(node1)
        }

        // Each Diff field, unlike occurrenceRule, is always written: the object node is created
        // and sunk even when the Diff is null, so a null locationsDiff is sent as an object with
        // no fields.
        val `context1`: JsonValueBuilderContext = `context`.field(`key` = "locationsDiff")
        val `nodeFactory1`: JsonNodeFactory = `context1`.`nodeFactory`

        val `node1`: ObjectNode = ObjectNode(`nodeFactory1`)

        val `context2`: JsonBuilderContext = JsonBuilderContext(`node1`, `nodeFactory1`, `context1`.`mapper`)

        locationsDiff?.let{v -> serializeDiff(v, `context2`, proxy.service.`serializationRegistry`) }
        `context1`.`sink`(`node1`)

        // This follows the same pattern as locationsDiff: profilesDiff is always present, and
        // empty when null.
        val `context3`: JsonValueBuilderContext = `context`.field(`key` = "profilesDiff")
        val `nodeFactory2`: JsonNodeFactory = `context3`.`nodeFactory`

        val `node2`: ObjectNode = ObjectNode(`nodeFactory2`)

        val `context4`: JsonBuilderContext = JsonBuilderContext(`node2`, `nodeFactory2`, `context3`.`mapper`)

        profilesDiff?.let{v -> serializeDiff(v, `context4`, proxy.service.`serializationRegistry`) }
        `context3`.`sink`(`node2`)

        val `context5`: JsonValueBuilderContext = `context`.field(`key` = "externalParticipantsDiff")
        val `nodeFactory3`: JsonNodeFactory = `context5`.`nodeFactory`

        val `node3`: ObjectNode = ObjectNode(`nodeFactory3`)

        val `context6`: JsonBuilderContext = JsonBuilderContext(`node3`, `nodeFactory3`, `context5`.`mapper`)

        externalParticipantsDiff?.let{v -> serializeDiff(v, `context6`, proxy.service.`serializationRegistry`) }
        `context5`.`sink`(`node3`)

        val `context7`: JsonValueBuilderContext = `context`.field(`key` = "teamsDiff")
        val `nodeFactory4`: JsonNodeFactory = `context7`.`nodeFactory`

        val `node4`: ObjectNode = ObjectNode(`nodeFactory4`)

        val `context8`: JsonBuilderContext = JsonBuilderContext(`node4`, `nodeFactory4`, `context7`.`mapper`)

        teamsDiff?.let{v -> serializeDiff(v, `context8`, proxy.service.`serializationRegistry`) }
        `context7`.`sink`(`node4`)
        // Visibility and the two preferences are serialized straight into their field value
        // contexts, with no intermediate object node, and only when non-null.
        visibility?.let{v -> serializeMeetingVisibility(v, `context`.field(`key` = "visibility"), proxy.service.`serializationRegistry`) }
        modificationPreference?.let{v -> serializeMeetingModificationPreference(v, `context`.field(`key` = "modificationPreference"), proxy.service.`serializationRegistry`) }
        joiningPreference?.let{v -> serializeMeetingJoiningPreference(v, `context`.field(`key` = "joiningPreference"), proxy.service.`serializationRegistry`) }
        // notifyOnExport is non-nullable, so it is always sent, false included.
        `context`.putBoolean(`value` = notifyOnExport, `key` = "notifyOnExport")
        organizer?.let{v -> `context`.putString(`key` = "organizer", `value` = v) }
        // targetDate, when present, is sent as the formatDateTime string, not as a nested object.
        targetDate?.let{v -> `context`.putValue(`key` = "targetDate", `value` = formatDateTime(v)) }

        // serializeRecurrentModification writes into this field context only when modificationKind
        // is non-null.
        val `context9`: JsonValueBuilderContext = `context`.field(`key` = "modificationKind")
        modificationKind?.let{v -> serializeRecurrentModification(v, `context9`, proxy.service.`serializationRegistry`) }
        conferenceData?.let{v ->
            val context10 = `context`.field(`key` = "conferenceData")
            val nodeFactory5 = context10.`nodeFactory`

            val node5 = ObjectNode(nodeFactory5)

            serializeEventConferenceData(v, JsonBuilderContext(node5, nodeFactory5, context10.`mapper`), proxy.service.`serializationRegistry`)
            context10.`sink`(node5)
        }
        // Attachments are written as an array put directly on the root node with replace, so an
        // empty list still yields an empty array while null leaves the key out.
        attachments?.let{v ->
            val `nodeFactory5`: JsonNodeFactory = `context`.nodeFactory

            val `node5`: ArrayNode = ArrayNode(`nodeFactory5`)

            `context`.node.replace("attachments", `node5`)

            val `context10`: JsonArrayBuilderContext = JsonArrayBuilderContext(`node5`, `nodeFactory5`, `context`.mapper)

            // Each attachment gets its own array slot and object node, filled by
            // serializeMeetingAttachment and then sunk, so array order follows list order.
            v.forEach{v1 ->
                val context11 = `context10`.addValue()
                val nodeFactory6 = context11.`nodeFactory`

                val node6 = ObjectNode(nodeFactory6)

                serializeMeetingAttachment(v1, JsonBuilderContext(node6, nodeFactory6, context11.`mapper`), proxy.service.`serializationRegistry`)
                context11.`sink`(node6)
            }
        }
        // calendarId follows the occurrenceRule pattern: it becomes a nested object only when
        // non-null.
        calendarId?.let{v ->
            val context10 = `context`.field(`key` = "calendarId")
            val nodeFactory5 = context10.`nodeFactory`

            val node5 = ObjectNode(nodeFactory5)

            serializeCalendarIdentifier(v, JsonBuilderContext(node5, nodeFactory5, context10.`mapper`), proxy.service.`serializationRegistry`)
            context10.`sink`(node5)
        }

        val `wrapper`: JsonObjectWrapper = JsonObjectWrapper(`node`)

        // The request goes through callNotNull marked as a background call, and its parsed reply
        // is returned as Any? for PatchMeetingFunction to cast to Ref.
        return proxy.service.callNotNull(
            serviceName = "Meetings",
            methodName = "patchMeeting",
            payload = `wrapper`,
            isBackgroundCall = true,
            parser = PatchMeetingResultParserLambda(),
        )
    }
}
