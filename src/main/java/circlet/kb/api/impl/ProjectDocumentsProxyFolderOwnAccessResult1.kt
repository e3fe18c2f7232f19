/*
 * Builds and sends the ProjectDocuments folderOwnAccess request, returning a nullable
 * FolderAccess. invoke calls requireApiFlag for GranularPermissions before any JSON work. It then
 * fills a root node with a "project" object and a "folder" object. Finally it passes the wrapped
 * root and ProjectDocumentsProxyFolderOwnAccessResultParser to callNotNullDefaults.
 */
package circlet.kb.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.DocumentApiCommonFlags
import circlet.client.api.FolderAccess
import circlet.client.api.FolderIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class ProjectDocumentsProxyFolderOwnAccessResult1(
    internal val proxy: ProjectDocumentsProxy,
    internal val project: ProjectIdentifier?,
    internal val folder: FolderIdentifier?
) : suspend () -> FolderAccess? {

    override suspend fun invoke(): FolderAccess? {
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
                    // A null project leaves this node empty, but nodeSink still attaches it, so
                    // "project" is sent as {}.
                    if (project != null)
                        writeProjectIdentifier(project, jsonContext1, proxy.service.serializationRegistry)
                }
                nodeSink(node)
            }
        }
        // Unlike project, the folder node is not handed to nodeSink inside this block. It reaches
        // the root only through the buildJsonObjectWrapper call below, which therefore has to stay
        // after the folder is written.
        val jsonContext = rootJsonContext.field("folder")
        val nodeSink = jsonContext.sink
        val nodeFactory = jsonContext.nodeFactory
        val node = ObjectNode(nodeFactory)
        val jsonContext1 = JsonBuilderContext(node, nodeFactory, jsonContext.mapper)
        run {
            // A null folder, as folderOwnAccess() passes it, leaves this node empty.
            if (folder != null)
                writeFolderIdentifier(folder, jsonContext1, proxy.service.serializationRegistry)
        }
        val jsonSink = nodeSink
        // Hands the folder node to its sink and wraps the root node.
        val jsonNode = JsonRequestWrapper.buildJsonObjectWrapper(jsonSink, node, rootNode)
        return (proxy.service.callNotNullDefaults("ProjectDocuments", "folderOwnAccess", jsonNode, true, ProjectDocumentsProxyFolderOwnAccessResultParser()))
    }
}
