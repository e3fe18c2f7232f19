/*
 * Removes a checklist from an issue, optionally scoped to a project. Invoking an instance builds a
 * JSON body with a nested "project" object, "issueId" and "checklistId", then calls the
 * "Checklists" service without parsing any reply.
 */
package circlet.planning.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class RemoveIssueChecklistResult(
    private val proxy: ChecklistsProxy,
    private val issueId: String,
    private val checklistId: String,
    private val identifier: ProjectIdentifier?
) {
    suspend operator fun invoke() {
        val factory: JsonNodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        // nested "project" object, filled only when a project is given
        val projectContext = context.field("project")
        val projectFactory = projectContext.factory
        val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
        val projectObject = JsonBuilderContext(projectNode, projectFactory, projectContext.objectMapper)
        // A null identifier leaves the nested object empty, but onValue below is still called with
        // it.
        if (identifier != null) {
            serializeProjectIdentifier(identifier, projectObject, proxy.service.serializationRegistry)
        }
        // This runs after serialization, so the "project" field context receives the nested node
        // already filled in.
        projectContext.onValue(projectNode)
        context.putString("issueId", issueId)
        // adds "checklistId" and wraps the request body
        val wrapper = CommonHelpers.addStringFieldAndWrap(context, "checklistId", checklistId, node)
        // Unlike the query calls, this uses call with no reply parser, which matches invoke
        // returning nothing.
        proxy.service.call("Checklists", "removeIssueChecklist", wrapper, true)
    }
}
