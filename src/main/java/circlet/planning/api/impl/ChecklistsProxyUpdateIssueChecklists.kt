/*
 * Sends the updateIssueChecklists call inside the proxy's decorator. The request object holds
 * project (left empty when no identifier is given), then issueId, then a checklists array with
 * each string of the list in list order. No reply value is read, and the function returns Unit.
 */
package circlet.planning.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun ChecklistsProxy.updateIssueChecklists(issueId: String, projectIdentifier: ProjectIdentifier?, checklists: List<String>): Unit {
    return decorator.decorate {
        val factory = JsonNodeFactory(false)
        val root = ObjectNode(factory)
        val rootContext = JsonBuilderContext(root, factory, objectMapper)
        val projectField = rootContext.field("project")
        val projectFactory = projectField.factory
        // "project" is always sent, as an empty object when no identifier is given
        val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
        val projectContext = JsonBuilderContext(projectNode, projectFactory, projectField.objectMapper)
        if (projectIdentifier != null) {
            writeProjectIdentifier(projectIdentifier, projectContext, service.serializationRegistry)
        }
        // Project is set on root before issueId and checklists, and Jackson's ObjectNode keeps
        // insertion order, so project comes first in the sent body.
        projectField.valueSetter(projectNode)
        rootContext.put("issueId", issueId)
        val arrayFactory = rootContext.factory
        val checklistsNode = CommonHelpers.newArrayNode(arrayFactory, arrayFactory)
        // The array is placed into root before it is filled, and later adds land in that same
        // node, so an empty list still sends an empty checklists array.
        rootContext.node.replace("checklists", checklistsNode)
        val checklistsContext = JsonArrayBuilderContext(checklistsNode, arrayFactory, rootContext.objectMapper)
        checklists.forEach {
            checklistsContext.add(it)
        }
        service.callDefaults("Checklists", "updateIssueChecklists", JsonObjectWrapper(root), true)
    }
}
