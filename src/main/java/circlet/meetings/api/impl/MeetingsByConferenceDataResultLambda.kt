/*
 * Builds the JSON payload for the Meetings service's meetingsByConferenceData call and sends it
 * when the decorator invokes this lambda. The timestamp and optional conference data are held from
 * construction and serialized into one object node. That node is wrapped and passed along with a
 * parser that turns the reply into a Ref.
 */
package circlet.meetings.api.impl

import circlet.common.meetings.EventConferenceData
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.formatDateTime
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.objectMapper

internal class MeetingsByConferenceDataResultLambda(
    private val proxy: MeetingsProxy,
    private val time: KotlinXDateTime,
    private val data: EventConferenceData?,
) : suspend () -> Ref<*> {
    override suspend fun invoke(): Ref<*> {
        val `nodeFactory`: JsonNodeFactory = JsonNodeFactory.withExactBigDecimals(false)

        val `node`: ObjectNode = ObjectNode(`nodeFactory`)

        val `context`: JsonBuilderContext = JsonBuilderContext(`node`, `nodeFactory`, objectMapper)

        // The eventConferenceData field is always written: when data is null, an object node with
        // no fields is still sunk into it.
        val `context1`: JsonValueBuilderContext = `context`.field(`key` = "eventConferenceData")
        val `nodeFactory1`: JsonNodeFactory = `context1`.`nodeFactory`

        val `node1`: ObjectNode = ObjectNode(`nodeFactory1`)

        val `context2`: JsonBuilderContext = JsonBuilderContext(`node1`, `nodeFactory1`, `context1`.`mapper`)
        data?.let{v -> serializeEventConferenceData(v, `context2`, proxy.service.`serializationRegistry`) }
        `context1`.`sink`(`node1`)

        // The timestamp goes in as the string produced by formatDateTime, after the conference
        // data field.
        `context`.putValue(`key` = "timestamp", `value` = formatDateTime(time))

        val `wrapper`: JsonObjectWrapper = JsonObjectWrapper(`node`)

        return proxy.service.callWithParserDefaults(
            serviceName = "Meetings",
            methodName = "meetingsByConferenceData",
            payload = `wrapper`,
            parser = MeetingsByConferenceDataResultParserLambda(),
        ) as Ref<*>
    }
}
