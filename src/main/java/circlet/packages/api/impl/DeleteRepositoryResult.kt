/*
 * Sends the deleteRepository call of the ProjectPackages service, with a JSON object holding
 * "project" and "repository" entries as its arguments. Each entry is made by asking rootSelf for a
 * field context, creating an object node from that context's factory, and handing the node to the
 * context's sink, in that order. The root is then wrapped and passed to ApiService.callDefaults,
 * and the raw Any? it returns goes back to the caller.
 */
package circlet.packages.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
import circlet.client.api.packages.PackageRepositoryIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend fun ProjectPackagesProxy.deleteRepositoryResult(
    project: ProjectIdentifier?,
    repository: PackageRepositoryIdentifier?
): Any? {
    val node = run {
        val rootNodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val rootNode = ObjectNode(rootNodeFactory)
        val rootSelf = JsonBuilderContext(rootNode, rootNodeFactory, objectMapper)
        run {
            val selfContext = rootSelf.field("project")
            run {
                // circlet.client.api.ProjectIdentifier? project : circlet.client.api.ProjectIdentifier
                val selfSink = selfContext.sink
                val selfNodeFactory = selfContext.nodeFactory
                // This node starts empty, and the sink call below is the step that links it into
                // the root.
                val selfNode = CommonHelpers.newObjectNode(selfNodeFactory, selfNodeFactory)
                val selfSelf = JsonBuilderContext(selfNode, selfNodeFactory, selfContext.mapper)
                if (project != null) throw NullPointerException()

                // Without this sink call, the "project" key would be missing from the root node.
                selfSink(selfNode)
            }
        }
        run {
            val selfContext = rootSelf.field("repository")
            run {
                // circlet.client.api.packages.PackageRepositoryIdentifier? repository : circlet.client.api.packages.PackageRepositoryIdentifier
                val selfSink = selfContext.sink
                val selfNodeFactory = selfContext.nodeFactory
                val selfNode = CommonHelpers.newObjectNode(selfNodeFactory, selfNodeFactory)
                val selfSelf = JsonBuilderContext(selfNode, selfNodeFactory, selfContext.mapper)
                if (repository != null) throw NullPointerException()

                // The repository entry is added after project in the same way, so the root holds
                // exactly these two entries.
                selfSink(selfNode)
            }
        }
        rootNode
    }
    val argMap = JsonObjectWrapper(node)
    // No deserializer is passed, so the caller receives whatever callDefaults produces.
    return ApiService.callDefaults(service, "ProjectPackages", "deleteRepository", argMap, true)
}
