/*
 * Requests MergeRequestQualityGateSettings from CodeReviewService's getQualityGateV2 for a source
 * and a target branch head in one repository. The body gets project and repositoryName, then
 * sourceBranchHead only when it is given, then targetBranchHead. The reply is parsed as a
 * MergeRequestQualityGateSettings record.
 */
package circlet.code.api.impl

import circlet.code.api.MergeRequestQualityGateSettings
import circlet.client.api.impl.parseRecord
import circlet.client.api.impl.serializeProjectIdentifier
import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

private suspend fun qualityGateV2Request(
    proxy: CodeReviewServiceProxy,
    repositoryName: String,
    sourceBranchHead: String?,
    targetBranchHead: String,
    project: ProjectIdentifier?
): Any? {
    // request body: project, repositoryName, optional sourceBranchHead, targetBranchHead
    val factory = CommonHelpers.newNodeFactory(Unit, 0)
    val dto = ObjectNode(factory)
    val context = JsonBuilderContext(dto, factory, objectMapper)
    val projectContext = context.field("project")
    val projectFactory = projectContext.factory
    val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
    val projectObjectContext = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
    // As in the other requests, a null project still yields a consumed project node with nothing
    // serialized into it.
    if (project != null) {
        serializeProjectIdentifier(project, projectObjectContext, proxy.apiService.serializationRegistry)
    }
    projectContext.consumer(projectNode)
    context.putString("repositoryName", repositoryName)
    // A null sourceBranchHead omits the field entirely instead of writing a JSON null, so the body
    // then carries only project, repositoryName and targetBranchHead.
    if (sourceBranchHead != null) {
        context.putString("sourceBranchHead", sourceBranchHead)
    }
    val wrapper = CommonHelpers.addStringFieldAndWrap(context, "targetBranchHead", targetBranchHead, dto)

    return proxy.apiService.call("CodeReviewService", "getQualityGateV2", wrapper, true) { body, ctx ->
        parseRecord<MergeRequestQualityGateSettings>(
            body,
            ctx,
            "MergeRequestQualityGateSettings"
        )
    }
}
