/*
 * Asks CodeReviewService for the quality-gate permission at one branch head. The proxy's decorator
 * wraps the whole call. Inside it, a JSON object with project, repositoryName and branchHead is
 * built as the request body, and the text reply becomes a QualityGatePermission.
 */
package circlet.code.api.impl

import circlet.client.api.impl.serializeProjectIdentifier
import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
import circlet.code.api.QualityGatePermission
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonValue
import runtime.json.asText2
import runtime.json.objectMapper

private suspend fun CodeReviewServiceProxy.getQualityGatePermissionForHead(
    project: ProjectIdentifier?,
    repositoryName: String,
    branchHead: String
): QualityGatePermission {
    return decorator.execute {
        // request body: project, repositoryName, branchHead
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val dto = ObjectNode(factory)
        val context = JsonBuilderContext(dto, factory, objectMapper)
        val projectContext = context.field("project")
        val projectFactory = projectContext.factory
        val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
        val projectObjectContext = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
        // When project is null nothing is serialized into the project node, yet that node is still
        // handed to the field's consumer below.
        if (project != null) {
            serializeProjectIdentifier(project, projectObjectContext, apiService.serializationRegistry)
        }
        projectContext.consumer(projectNode)
        context.putString("repositoryName", repositoryName)
        val wrapper = CommonHelpers.addStringFieldAndWrap(context, "branchHead", branchHead, dto)

        // The reply body is cast to JsonValue and its text passed to
        // QualityGatePermission.valueOf, so the text must match a name that valueOf accepts.
        apiService.call("CodeReviewService", "getQualityGatePermissionForHead", wrapper, true) { body, ctx ->
            QualityGatePermission.valueOf((body as JsonValue).asText2())
        }
    }
}
