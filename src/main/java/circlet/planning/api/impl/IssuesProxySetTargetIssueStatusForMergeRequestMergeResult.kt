/*
 * Builds a JSON body with a project object and an optional statusId, then sends it as the Issues
 * setTargetIssueStatusForMergeRequestMerge call, with no API flag check before it.
 */
package circlet.planning.api.impl

import circlet.client.api.ProjectIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.defaultJsonConfig

internal suspend fun IssuesProxy.setTargetIssueStatusForMergeRequestMergeResult(statusId: String?, projectIdentifier: ProjectIdentifier?) {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, defaultJsonConfig)
    val projectContext = context.field("project")
    val projectFactory = projectContext.factory
    val projectNode = ObjectNode(projectFactory)
    val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.config)
    if (projectIdentifier != null) {
        writeProjectIdentifier(projectIdentifier, projectBuilder, service.registry)
    }
    // As in setIssueFieldVisibilityResult, a null projectIdentifier still yields an empty project
    // object in the body.
    projectContext.setter(projectNode)
    // A null statusId leaves the key out rather than writing a JSON null.
    if (statusId != null) {
        context.put("statusId", statusId)
    }
    val wrapper = JsonObjectWrapper(node)
    service.callDefaults("Issues", "setTargetIssueStatusForMergeRequestMerge", wrapper, true)
}
