/*
 * Adds the given tags to several issues of a project in one request, run through the proxy's
 * decorator.
 */
package circlet.planning.api.impl

import circlet.client.api.ProjectIdentifier

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend fun IssuesProxy.bulkAddIssueTags(
    project: ProjectIdentifier?,
    issues: List<String>,
    tags: List<String>,
    notifySubscribers: Boolean
) {
    // All argument building and the service call run inside decorator.execute; the call result is
    // the block's last value, but the function itself returns Unit.
    decorator.execute {
        val factory = JsonNodeFactory(false)
        val argsNode = ObjectNode(factory)
        val _argsObject = JsonBuilderContext(argsNode, factory, objectMapper)

        // The project key is opened even for a null project; only a non-null project is written
        // into it.
        _argsObject.field("project").build {
            if (project != null) {
                writeProjectIdentifier(project, this, service.serializationRegistry)
            }
        }
        _argsObject.array("issues") {
            for (it in issues) {
                addString(it)
            }
        }
        _argsObject.array("tags") {
            for (it in tags) {
                addString(it)
            }
        }
        _argsObject.addBooleanField(notifySubscribers, "notifySubscribers")
        val _callResult = service.call("Issues", "bulkAddIssueTags", JsonObjectWrapper(argsNode), true)
        _callResult
    }
}
