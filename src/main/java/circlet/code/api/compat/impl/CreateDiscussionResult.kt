/*
 * Builds the JSON request body for the deprecated createDiscussion call and sends it through the
 * proxy's service. The constructor captures every argument; invoking the instance writes them into
 * one ObjectNode, wraps it in a JsonObjectWrapper and passes it to callNotNull, with a
 * CreateDiscussionElementParser to turn the reply into a reference. diffContext, filename, line
 * and oldLine are left out of the body when null. text, repository, revision, pending and the
 * project object are always written.
 */
package circlet.code.api.compat.impl

import circlet.client.api.impl.serializeProjectIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.code.api.DiffContext
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class CreateDiscussionResult(
    private val proxy: CodeReviewCompatProxy,
    private val text: String,
    private val diffContext: DiffContext?,
    private val repository: String,
    private val revision: String,
    private val filename: String?,
    private val line: Int?,
    private val oldLine: Int?,
    private val pending: Boolean,
    private val project: ProjectIdentifier?
) : suspend () -> Any? {

    override suspend operator fun invoke(): Any? {
        val factory = JsonNodeFactory(false)
        val __node = ObjectNode(factory)
        val objectContext = JsonBuilderContext(__node, factory, objectMapper)
        objectContext.putString("text", text)
        // diffContext is built as a nested object by serializeDiffContext in its own builder
        // context. The field's consumer then attaches it under "diffContext".
        diffContext?.let { __object ->
            val valueContext = objectContext.field("diffContext")
            val diffNode = valueContext.factory.objectNode()
            serializeDiffContext(__object, JsonBuilderContext(diffNode, valueContext.factory, valueContext.mapper), proxy.service.serializationRegistry)
            valueContext.consumer(diffNode)
        }
        // The project object is written even when no project is given.
        val projectContext = objectContext.field("project")
        val projectNode = projectContext.factory.objectNode()
        val projectBuilder = JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper)
        // With a null project the empty node is still attached, so the body carries "project": {}.
        project?.let { serializeProjectIdentifier(it, projectBuilder, proxy.service.serializationRegistry) }
        projectContext.consumer(projectNode)
        objectContext.putString("repository", repository)
        objectContext.putString("revision", revision)
        filename?.let { objectContext.putString("filename", filename) }
        // putInt takes the value first and the key second, the reverse of putString's order.
        line?.let { objectContext.putInt(it, "line") }
        oldLine?.let { objectContext.putInt(it, "oldLine") }
        objectContext.putBoolean(pending, "pending")
        val __request = JsonObjectWrapper(__node)
        return proxy.service.callNotNull("CodeReviewService", "createDiscussion_DeprecatedHttp", __request, true, CreateDiscussionElementParser())
    }
}
