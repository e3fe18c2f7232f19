/*
 * Sends a set-head request to the code view service. invoke checks the BranchApi2 flag, writes
 * project, repository, head, target and an optional source into one JSON object, and makes a call
 * that returns nothing to the caller.
 */
package circlet.client.api.impl

import circlet.client.api.CodeViewService
import circlet.client.api.ProjectIdentifier
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class SetHeadResult(
    private val proxy: CodeViewServiceProxy,
    private val repository: String,
    private val head: String,
    private val target: String,
    private val source: String?,
    private val project: ProjectIdentifier?
) {
    suspend operator fun invoke() {
        val s = proxy.service
        // This request is gated on BranchApi2, not on the BranchApi flag that the rebase request
        // checks.
        requireApiFlag(CodeViewService.Flags.BranchApi2, s)
        val factory = JsonNodeFactory(false)
        val param = ObjectNode(factory)
        val builder = JsonBuilderContext(param, factory, objectMapper)
        // "project" is always written; it stays an empty object when no project is given
        val projectField = builder.field("project")
        val projectNode = ObjectNode(projectField.factory)
        val projectBuilder = JsonBuilderContext(projectNode, projectField.factory, projectField.mapper)
        project?.let { serializeProjectIdentifier(it, projectBuilder, s.serializationRegistry) }
        projectField.sink(projectNode)
        builder.putValue("repository", repository)
        builder.putValue("head", head)
        builder.putValue("target", target)
        // source is the only optional string: when it is null the key is omitted, while head and
        // target are always written.
        source?.let { builder.putValue("source", it) }
        s.call("CodeViewService", "setHead", JsonObjectWrapper(param), true)
    }
}
