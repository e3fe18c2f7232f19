/*
 * Builds the same project, repositoryName and branchHead body as the permission lookup and calls
 * CodeReviewService's getQualityGate through the proxy's apiService. It does not go through the
 * decorator, and it leaves the reply to parseQualityGate.
 */
package circlet.code.api.impl

import circlet.client.api.impl.serializeProjectIdentifier
import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

private suspend fun qualityGateRequest(
    proxy: CodeReviewServiceProxy,
    repositoryName: String,
    branchHead: String,
    project: ProjectIdentifier?
): Any? {
    // request body: project, repositoryName, branchHead
    val factory = CommonHelpers.newNodeFactory(Unit, 0)
    val dto = ObjectNode(factory)
    val context = JsonBuilderContext(dto, factory, objectMapper)
    val projectContext = context.field("project")
    val projectFactory = projectContext.factory
    val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
    val projectObjectContext = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
    // A null project leaves the project node without serialized fields, but the node is still
    // consumed as the project field.
    if (project != null) {
        serializeProjectIdentifier(project, projectObjectContext, proxy.apiService.serializationRegistry)
    }
    projectContext.consumer(projectNode)
    context.putString("repositoryName", repositoryName)
    val wrapper = CommonHelpers.addStringFieldAndWrap(context, "branchHead", branchHead, dto)

    // Returns whatever parseQualityGate makes of the reply body and call context, typed as Any?.
    return proxy.apiService.call("CodeReviewService", "getQualityGate", wrapper, true) { body, ctx ->
        parseQualityGate(body, ctx)
    }
}
