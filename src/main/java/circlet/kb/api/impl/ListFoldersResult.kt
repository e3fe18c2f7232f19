/*
 * Turns the listFolders arguments into a JSON object, sends it through the proxy's ApiService and
 * reads the reply as a batch of DocumentFolder refs. Each nested identifier is built the same way:
 * open a field, make a child ObjectNode with that field's factory and mapper, fill it only when
 * the argument is non-null, then hand it to the field's consumer.
 */
package circlet.kb.api.impl

import circlet.client.api.DocumentFolder
import circlet.client.api.FolderIdentifier
import circlet.client.api.impl.parseRefBatch
import circlet.client.api.ProjectIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import runtime.x.ColumnSortOrder

// Builds the "listFolders" request body and sends it through the proxy's service.
internal class ListFoldersResult(private val proxy: ProjectDocumentsProxy, private val withArchived: Boolean, private val sortBy: String?, private val order: ColumnSortOrder?, private val project: ProjectIdentifier?, private val folder: FolderIdentifier?, private val batchInfo: BatchInfo?) {
    /**
     * As an operator, the instance is run by calling it like a function, and each call builds a
     * fresh request tree, so nothing carries over between calls.
     */
    suspend operator fun invoke(): Any? {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)

        val projectField = context.field("project")
        val projectNode = ObjectNode(projectField.factory)
        val projectContext = JsonBuilderContext(projectNode, projectField.factory, projectField.objectMapper)
        if (project != null) serializeProjectIdentifier(project, projectContext, proxy.service.serializationRegistry)
        // The project node goes to the consumer whether or not project was null, so a null project
        // is sent as an empty object instead of being left out.
        projectField.consumer(projectNode)

        val folderField = context.field("folder")
        val folderNode = ObjectNode(folderField.factory)
        val folderContext = JsonBuilderContext(folderNode, folderField.factory, folderField.objectMapper)
        if (folder != null) serializeFolderIdentifier(folder, folderContext, proxy.service.serializationRegistry)
        folderField.consumer(folderNode)

        context.putBoolean(withArchived, "withArchived")
        // Unlike the identifiers, a null sortBy or order leaves its key out of the request, and
        // order is sent as the enum constant's name.
        sortBy?.let { context.putString("sortBy", it) }
        if (order != null) {
            val orderField = context.field("order")
            orderField.string(order.name)
        }

        val batchInfoField = context.field("batchInfo")
        val batchInfoNode = ObjectNode(batchInfoField.factory)
        val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoField.factory, batchInfoField.objectMapper)
        if (batchInfo != null) serializeBatchInfo(batchInfo, batchInfoContext, proxy.service.serializationRegistry)
        batchInfoField.consumer(batchInfoNode)

        // The reply is read as a batch of folder refs, as ProjectDocumentsProxy.listFolders reads
        // it, and this method returns its result untyped as Any?.
        return proxy.service.callNotNullDefaults("ProjectDocuments", "listFolders", JsonObjectWrapper(node), true) { json, context -> parseRefBatch<DocumentFolder>(json, context, "DocumentFolder") }
    }
}
