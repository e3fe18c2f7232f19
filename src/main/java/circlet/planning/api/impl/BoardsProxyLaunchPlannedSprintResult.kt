/*
 * Serializes the launchPlannedSprint arguments into a JSON object and sends it as the Boards
 * launchPlannedSprint call, returning nothing to the caller.
 */
package circlet.planning.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.planning.SprintIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun BoardsProxy.launchPlannedSprintResult(moveUnresolvedIssuesFromCurrentSprint: Boolean, notifySubscribers: Boolean, sprint: SprintIdentifier?) {
    val jsonNodeFactory = JsonNodeFactory(false)
    val jsonNode = ObjectNode(jsonNodeFactory)
    val context = JsonBuilderContext(jsonNode, jsonNodeFactory, objectMapper)
    context.field("sprint").let { value ->
        val nodeFactory = value.nodeFactory
        val node = CommonHelpers.newObjectNode(nodeFactory, nodeFactory)
        val c = JsonBuilderContext(node, nodeFactory, value.mapper)
        // A null sprint still sinks an empty object into the sprint field instead of omitting it.
        sprint?.let { serializeSprintIdentifier(it, c, service.serializationRegistry) }
        value.sink(node)
    }
    // The two booleans take different paths: this one is written straight into context, while
    // notifySubscribers is added by the helper that also wraps jsonNode.
    context.putBoolean(moveUnresolvedIssuesFromCurrentSprint, "moveUnresolvedIssuesFromCurrentSprint")
    val wrapper = JsonRequestWrapper.addBooleanFieldAndWrap(notifySubscribers, context, "notifySubscribers", jsonNode)
    // Uses callDefaults rather than callNotNullDefaults and passes no parser, since no result is
    // read.
    service.callDefaults("Boards", "launchPlannedSprint", wrapper, true)
}
