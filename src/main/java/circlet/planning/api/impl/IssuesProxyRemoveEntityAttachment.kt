/*
 * Sends an Issues.removeEntityAttachment call whose JSON body holds one attachmentId field. The
 * public entry runs the private builder inside decorator.decorate and passes a null attachmentId.
 */
package circlet.planning.api.impl

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.defaultJsonOptions

internal suspend fun IssuesProxy.removeEntityAttachment() {
    decorator.decorate {
        removeEntityAttachmentResult(null)
    }
}

private suspend fun IssuesProxy.removeEntityAttachmentResult(attachmentId: String?) {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    // The root context takes its mapper from defaultJsonOptions, and attachmentId is written
    // straight onto the root node.
    val context = JsonBuilderContext(node, factory, defaultJsonOptions)
    context.put("attachmentId", attachmentId)
    val wrapper = JsonObjectWrapper(node)
    service.callDefaults("Issues", "removeEntityAttachment", wrapper, true)
}
