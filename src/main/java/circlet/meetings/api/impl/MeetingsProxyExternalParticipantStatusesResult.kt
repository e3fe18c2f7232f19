/*
 * Builds the JSON request for external participant statuses and sends it to the Meetings service's
 * getExternalParticipantStatuses method. The payload holds an id and an emails array taken from
 * the constructor. The reply is parsed by ExternalParticipantStatusesResultCallback.
 */
package circlet.meetings.api.impl

import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class MeetingsProxyExternalParticipantStatusesResult(
    private val proxy: MeetingsProxy,
    private val participantId: String?,
    private val emails: Array<String>
) {
    suspend operator fun invoke(): Array<String> {
        val factory = JsonNodeFactory(
            false
        )
        val payload = ObjectNode(
            factory
        )
        val builderContext = JsonBuilderContext(payload, factory, objectMapper)

        builderContext.putString("id", this.participantId)

        val nodeFactory = builderContext.nodeFactory
        val arrayNode = ArrayNode(nodeFactory)
        // The array node is attached before it is filled. Jackson keeps the node itself, not a
        // copy, so the emails added below still appear in the payload.
        payload.replace("emails", arrayNode)
        val arrayBuilderContext = JsonArrayBuilderContext(arrayNode, nodeFactory, builderContext.mapper)

        // Emails are added in array order. An empty array still sends an empty emails list.
        for (item in emails) {
            arrayBuilderContext.addString(item)
        }

        return proxy.service.callNotNullDefaults(
            "Meetings", "getExternalParticipantStatuses", JsonObjectWrapper(payload),
            retrySafe = true, ExternalParticipantStatusesResultCallback()::invoke
        )
    }
}
