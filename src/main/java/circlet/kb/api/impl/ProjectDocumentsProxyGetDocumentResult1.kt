/*
 * Builds the ProjectDocuments getDocument request, with a "project" object and a "documentTid"
 * field. It sends this through callNotNullDefaults with
 * ProjectDocumentsProxyGetDocumentResultParser and returns a non-null Ref. Unlike the two access
 * calls beside it, invoke calls no requireApiFlag before building the body.
 */
package circlet.kb.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Ref
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class ProjectDocumentsProxyGetDocumentResult1(
    internal val proxy: ProjectDocumentsProxy,
    internal val documentTid: String?,
    internal val project: ProjectIdentifier?
) : suspend () -> Ref<*> {

    /**
     * The return type here is non-null Ref<*>, while getDocument() casts the decorator's result to
     * Ref<*>?.
     */
    override suspend fun invoke(): Ref<*> {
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
                    // With project null, as getDocument() passes it, the writer is skipped and
                    // nodeSink still attaches an empty {} under "project".
                    if (project != null)
                        writeProjectIdentifier(project, jsonContext1, proxy.service.serializationRegistry)
                }
                nodeSink(node)
            }
        }
        rootJsonContext.put("documentTid", documentTid)
        val jsonNode = JsonObjectWrapper(rootNode)
        return (proxy.service.callNotNullDefaults("ProjectDocuments", "getDocument", jsonNode, true, ProjectDocumentsProxyGetDocumentResultParser()))
    }
}
