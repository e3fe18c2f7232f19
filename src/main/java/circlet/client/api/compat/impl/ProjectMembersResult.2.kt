/*
 * Builds the JSON request body for the Projects service's projectMembers call and sends it through
 * ApiService, which parses the reply into a Batch with ProjectMembersParser. The root ObjectNode
 * gets a nested object for projectKey and another for batchInfo. Each nested object is created
 * from its child context's factory and handed to that child context's consumer. The query string
 * and the includingAdmins flag are then put as plain fields, and the whole root node is wrapped in
 * JsonObjectWrapper before the call.
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.defaultJsonOptions

internal class ProjectMembersResult(private val proxy: ProjectsCompatProxy, private val query: String, private val includingAdmins: Boolean, private val projectKey: ProjectKey?, private val batchInfo: BatchInfo?) {
    suspend fun invoke(): Batch<*> {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, defaultJsonOptions)
        // The nested node is built from this child context's factory and options, and only reaches
        // the child context's consumer once its builder step is done.
        val projectKeyContext = context.objectField("projectKey")
        val projectKeyFactory = projectKeyContext.factory
        val projectKeyNode = CommonHelpers.newObjectNode(projectKeyFactory, projectKeyFactory)
        JsonBuilderContext(projectKeyNode, projectKeyFactory, projectKeyContext.options)
        if (projectKey != null) {
            throw NullPointerException()
        }
        projectKeyContext.consumer.invoke(projectKeyNode)
        val batchInfoContext = context.objectField("batchInfo")
        val batchInfoFactory = batchInfoContext.factory
        val batchInfoNode = CommonHelpers.newObjectNode(batchInfoFactory, batchInfoFactory)
        JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoContext.options)
        if (batchInfo != null) {
            throw NullPointerException()
        }
        batchInfoContext.consumer.invoke(batchInfoNode)
        context.putString("query", query)
        context.putBoolean(includingAdmins, "includingAdmins")
        val wrapper = JsonObjectWrapper(node)
        return ApiService.callNotNullDefaults(null, "Projects", "projectMembers", wrapper, true, ProjectMembersParser())
    }
}
