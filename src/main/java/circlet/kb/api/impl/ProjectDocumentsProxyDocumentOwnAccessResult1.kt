/*
 * Builds the JSON body for the ProjectDocuments documentOwnAccess call and sends it through the
 * proxy's service, returning a nullable DocumentAccess. The class is a suspend function object.
 * invoke first calls requireApiFlag for GranularPermissions, before any JSON is built. It then
 * writes a "project" object and a "documentTid" field into one root node, wraps that node, and
 * hands it to callNotNullDefaults together with
 * ProjectDocumentsProxyDocumentOwnAccessResultParser.
 */
package circlet.kb.api.impl

import circlet.client.api.DocumentAccess
import circlet.client.api.DocumentApiCommonFlags
import circlet.client.api.ProjectIdentifier
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class ProjectDocumentsProxyDocumentOwnAccessResult1(
    internal val proxy: ProjectDocumentsProxy,
    internal val documentTid: String?,
    internal val project: ProjectIdentifier?
) : suspend () -> DocumentAccess? {

    override suspend fun invoke(): DocumentAccess? {
        requireApiFlag(DocumentApiCommonFlags.GranularPermissions, proxy.service)
        val rootFactory = JsonNodeFactory(false)
        val rootNode = ObjectNode(rootFactory)
        val rootJsonContext = JsonBuilderContext(rootNode, rootFactory, objectMapper)
        run {
            val jsonContext = rootJsonContext.field("project")
            val nodeSink = jsonContext.sink
            val nodeFactory = jsonContext.nodeFactory
            run {
                val node = ObjectNode(nodeFactory)
                val jsonContext1 = JsonBuilderContext(node, nodeFactory, jsonContext.mapper)
                run {
                    // When project is null the writer is skipped, but the node is still passed to
                    // nodeSink below, so the body carries "project" as an empty object {}.
                    if (project != null)
                        writeProjectIdentifier(project, jsonContext1, proxy.service.serializationRegistry)
                }
                nodeSink(node)
            }
        }
        rootJsonContext.put("documentTid", documentTid)
        val jsonNode = JsonObjectWrapper(rootNode)
        return (proxy.service.callNotNullDefaults("ProjectDocuments", "documentOwnAccess", jsonNode, true, ProjectDocumentsProxyDocumentOwnAccessResultParser()))
    }
}
