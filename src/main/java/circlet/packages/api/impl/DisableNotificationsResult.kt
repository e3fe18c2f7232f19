/*
 * Packs the notification arguments into a JSON object and issues the disableNotifications call of
 * the ProjectPackages service. The project and repository entries are each built through a field
 * context: a new object node is made from that context's factory and handed to its sink. The
 * notificationId string is then added directly on the root. The root node, wrapped in a
 * JsonObjectWrapper, goes to ApiService.callDefaults, and the unparsed Any? result is returned.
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

suspend fun ProjectPackagesProxy.disableNotificationsResult(
    notificationId: String?,
    project: ProjectIdentifier?,
    repository: PackageRepositoryIdentifier?
): Any? {
    val node = run {
        // The factory made here backs the root node and rootSelf, and nested nodes are created
        // from the factory each field context exposes.
        val rootNodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val rootNode = ObjectNode(rootNodeFactory)
        val rootSelf = JsonBuilderContext(rootNode, rootNodeFactory, objectMapper)
        run {
            val selfContext = rootSelf.field("project")
            run {
                // circlet.client.api.ProjectIdentifier? project : circlet.client.api.ProjectIdentifier
                val selfSink = selfContext.sink
                val selfNodeFactory = selfContext.nodeFactory
                // The node for the project field is created empty and reaches the root only
                // through the sink call below.
                val selfNode = CommonHelpers.newObjectNode(selfNodeFactory, selfNodeFactory)
                val selfSelf = JsonBuilderContext(selfNode, selfNodeFactory, selfContext.mapper)
                if (project != null) throw NullPointerException()

                // The sink belongs to the context from field("project"), so this call writes the
                // node under that key.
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

                // Leaving out this call would drop the repository entry from the arguments sent to
                // the service.
                selfSink(selfNode)
            }
        }
        run {
            // notificationId goes in through putString, after both identifier fields.
            rootSelf.putString("notificationId", notificationId)
        }
        rootNode
    }
    // The wrapper passes the completed root node on as the argument map of the call.
    val argMap = JsonObjectWrapper(node)
    // The result is handed back untyped, and disableNotifications does not use it.
    return ApiService.callDefaults(service, "ProjectPackages", "disableNotifications", argMap, true)
}
