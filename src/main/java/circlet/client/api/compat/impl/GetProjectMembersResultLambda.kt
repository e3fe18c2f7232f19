package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.objectMapper

/**
 * Builds the "getProjectMembers" request with the fields project, batchInfo, query and
 * includingAdmins. A non-null project or batch info ends in a throw; otherwise invoke returns
 * the result of the call.
 */
class GetProjectMembersResultLambda(
    val proxy: ProjectsCompatProxy,
    val query: String?,
    val includingAdmins: Boolean,
    val projectIdentifier: ProjectIdentifier?,
    val batchInfo: BatchInfo?
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val nodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val messageNode = ObjectNode(nodeFactory)
        val messageContext = JsonBuilderContext(messageNode, nodeFactory, objectMapper)

        // Both nested fields follow one pattern: a child node, a builder context, a null check,
        // then valueSetter attaches the node.
        val projectContext: JsonValueBuilderContext = messageContext.field("project")
        val projectFactory = projectContext.factory
        val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
        JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
        // A non-null identifier cannot be written and ends in a NullPointerException
        if (projectIdentifier != null) {
            throw NullPointerException()
        }
        projectContext.sink.invoke(projectNode)

        // Reached only when projectIdentifier is null, so "project" is already set.
        val batchInfoContext: JsonValueBuilderContext = messageContext.field("batchInfo")
        val batchInfoFactory = batchInfoContext.factory
        val batchInfoNode = CommonHelpers.newObjectNode(batchInfoFactory, batchInfoFactory)
        JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoContext.mapper)
        // A non-null batch info cannot be written and ends in a NullPointerException
        if (batchInfo != null) {
            throw NullPointerException()
        }
        batchInfoContext.sink.invoke(batchInfoNode)

        // The scalars are written last. putBoolean takes the value before the key, unlike
        // putString.
        messageContext.putString("query", query)
        messageContext.putBoolean(includingAdmins, "includingAdmins")

        val message = JsonObjectWrapper(messageNode)
        val result = ApiService.callNotNullDefaults(proxy.api,
            "Projects",
            "getProjectMembers",
            message,
            true,
            GetProjectMembersParserLambda()
        )
        // The result of the call above is returned
        return result
    }
}
