/*
 * Builds the argument object for the deleteRepositoryConnection call of the ProjectPackages
 * service and sends it. A root ObjectNode gets a "project" entry and a "repository" entry, each
 * built in its own nested builder context, and then the connectionId string. The finished node is
 * wrapped in a JsonObjectWrapper and passed to ApiService.callDefaults. Its result comes back as
 * Any?, with no parsing or cast.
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

suspend fun ProjectPackagesProxy.deleteRepositoryConnectionResult(
    connectionId: String?,
    project: ProjectIdentifier?,
    repository: PackageRepositoryIdentifier?
): Any? {
    val node = run {
        // The root node and rootSelf are made from this factory, while each field context taken
        // from rootSelf supplies its own nodeFactory for the nested nodes.
        val rootNodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val rootNode = ObjectNode(rootNodeFactory)
        val rootSelf = JsonBuilderContext(rootNode, rootNodeFactory, objectMapper)
        run {
            val selfContext = rootSelf.field("project")
            run {
                // circlet.client.api.ProjectIdentifier? project : circlet.client.api.ProjectIdentifier
                val selfSink = selfContext.sink
                val selfNodeFactory = selfContext.nodeFactory
                // Each identifier field gets a new, empty object node, and it joins the root only
                // when it is passed to the field's sink.
                val selfNode = CommonHelpers.newObjectNode(selfNodeFactory, selfNodeFactory)
                val selfSelf = JsonBuilderContext(selfNode, selfNodeFactory, selfContext.mapper)
                if (project != null) throw NullPointerException()

                // Passing the node to the sink obtained from field("project") is what puts a
                // project entry in the root; if this call is dropped, no entry is written.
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

                selfSink(selfNode)
            }
        }
        run {
            // putString writes it as a plain field, unlike the field and sink steps used for the
            // identifiers, and connectionId is written after them.
            rootSelf.putString("connectionId", connectionId)
        }
        rootNode
    }
    // argMap carries the root node built above as the whole argument set of the call.
    val argMap = JsonObjectWrapper(node)
    // The result goes back as-is, and the deleteRepositoryConnection wrapper ignores it.
    return ApiService.callDefaults(service, "ProjectPackages", "deleteRepositoryConnection", argMap, true)
}
