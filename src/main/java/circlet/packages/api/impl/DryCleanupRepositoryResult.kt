/*
 * Runs a dry cleanup of a package repository through the dryCleanupRepository call of the
 * ProjectPackages service. Unlike the delete and disable calls, its arguments hold three object
 * entries built through field contexts: project, repository and retentionParams. There is no
 * string field. The call goes through ApiService.callNotNullDefaults together with a deserializer,
 * so the response is turned into a DryCleanupResults by parseDryCleanupResults rather than
 * returned raw.
 */
package circlet.packages.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
import circlet.client.api.packages.PackageRepositoryIdentifier
import circlet.client.api.packages.RetentionPolicyParams
import circlet.platform.api.CallContext
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend fun ProjectPackagesProxy.dryCleanupRepositoryResult(
    project: ProjectIdentifier?,
    repository: PackageRepositoryIdentifier?,
    retentionParams: RetentionPolicyParams?
): Any? {
    val node = run {
        // The root node and rootSelf come from this factory, and each field context supplies its
        // own factory for the node it builds.
        val rootNodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val rootNode = ObjectNode(rootNodeFactory)
        val rootSelf = JsonBuilderContext(rootNode, rootNodeFactory, objectMapper)
        run {
            val selfContext = rootSelf.field("project")
            run {
                // circlet.client.api.ProjectIdentifier? project : circlet.client.api.ProjectIdentifier
                val selfSink = selfContext.sink
                val selfNodeFactory = selfContext.nodeFactory
                // The node starts empty, and only the sink call below links it into the root under
                // "project".
                val selfNode = CommonHelpers.newObjectNode(selfNodeFactory, selfNodeFactory)
                val selfSelf = JsonBuilderContext(selfNode, selfNodeFactory, selfContext.mapper)
                if (project != null) throw NullPointerException()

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

                // The repository node is placed after project, following the same order of field
                // context, new node and sink.
                selfSink(selfNode)
            }
        }
        run {
            // The retention policy is the third entry in the arguments, built with the same
            // field-context steps as the two identifiers.
            val selfContext = rootSelf.field("retentionParams")
            run {
                // circlet.client.api.packages.RetentionPolicyParams? retentionParams : circlet.client.api.packages.RetentionPolicyParams
                val selfSink = selfContext.sink
                val selfNodeFactory = selfContext.nodeFactory
                val selfNode = CommonHelpers.newObjectNode(selfNodeFactory, selfNodeFactory)
                val selfSelf = JsonBuilderContext(selfNode, selfNodeFactory, selfContext.mapper)
                if (retentionParams != null) throw NullPointerException()

                // If this sink call is skipped, the "retentionParams" key does not appear in the
                // arguments sent to the service.
                selfSink(selfNode)
            }
        }
        rootNode
    }
    val argMap = JsonObjectWrapper(node)
    // The lambda passes both the response element and the call's CallContext to
    // parseDryCleanupResults, and whatever that returns becomes the result of the call.
    val deserializer: suspend (JsonElement, CallContext) -> Any? = { jsonElement, sc ->
        parseDryCleanupResults(jsonElement, sc)
    }
    // Both argMap and the deserializer go to callNotNullDefaults, so dryCleanupRepository casts
    // the parsed object rather than raw JSON.
    return ApiService.callNotNullDefaults(service, "ProjectPackages", "dryCleanupRepository", argMap, true, deserializer)
}
