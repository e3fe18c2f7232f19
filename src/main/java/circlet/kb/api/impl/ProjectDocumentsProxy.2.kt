/*
 * Turns requests for a project's document folders and documents into JSON bodies and sends them to
 * the "ProjectDocuments" service through an ApiService. Each method runs inside
 * decorator.decorate, builds a fresh root ObjectNode, and writes one field per argument. The last
 * field and the root go to JsonRequestWrapper.buildJsonObjectWrapper. The wrapped request is sent
 * with callNotNullDefaults under the method's name, and the matching parse function turns the
 * reply into the return value. Calls share nothing but the service and the decorator.
 */
package circlet.kb.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.FolderIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonValueBuilderContext
import runtime.json.objectMapper
import runtime.x.ColumnSortOrder

/**
 * Holds the ApiService, which sends requests and supplies the serialization registry for
 * identifiers, and the ProxyDecorator that wraps every call; both are fixed at construction.
 */
class ProjectDocumentsProxy(val service: ApiService, private val decorator: ProxyDecorator) {

    /**
     * Sends the project and folder identifiers as two nested objects and parses the reply with
     * parseFolder; the result is whatever decorate returns for that block.
     */
    suspend fun getFolder(project: ProjectIdentifier?, id: FolderIdentifier?): Ref? {
        return decorator.decorate {
            // A new factory and root node per call keep requests from sharing JSON state; false is
            // Jackson's bigDecimalExact flag.
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val sink0 = { it: JsonValueBuilderContext ->
                val node0 = ObjectNode(it.factory)
                val context0 = JsonBuilderContext(node0, it.factory, it.mapper)
                if (project != null) {
                    // With a null project, node0 is still created and sunk, so "project" is sent
                    // as an empty object rather than left out.
                    putProjectIdentifier(project, context0, service.serializationRegistry)
                }
                it.sink(node0)
            }
            sink0(context.field("project"))
            // Folder is the last field, so its slot is reserved only after "project" has been
            // written into the root.
            val folderValue = context.field("folder")
            // The last field's node is handed to the wrapper builder, which passes it to the sink
            val sink2 = { it: JsonValueBuilderContext ->
                val node1 = ObjectNode(it.factory)
                val context1 = JsonBuilderContext(node1, it.factory, it.mapper)
                if (id != null) {
                    // With a null id, node1 stays empty and an empty object still becomes the
                    // folder value.
                    putFolderIdentifier(id, context1, service.serializationRegistry)
                }
                node1
            }
            // By this point "project" is already in node, so the root passed here holds every
            // field except the folder value produced by sink2(folderValue).
            val requestWrapper = JsonRequestWrapper.buildJsonObjectWrapper(folderValue.sink, sink2(folderValue), node)
            service.callNotNullDefaults("ProjectDocuments", "getFolder", requestWrapper, true) { it, ctx -> parseFolder(it, ctx) }
        }
    }

    /**
     * Same body as getFolder plus withArchived, an optional search string, an optional sort order
     * and paging info, with batchInfo as the wrapped last field; the reply goes through
     * parseFolders.
     */
    open suspend fun listFolders(project: ProjectIdentifier?, folder: FolderIdentifier?, withArchived: Boolean, search: String?, order: ColumnSortOrder?, batchInfo: BatchInfo?): Any? {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val sink0 = { it: JsonValueBuilderContext ->
                val node0 = ObjectNode(it.factory)
                val context0 = JsonBuilderContext(node0, it.factory, it.mapper)
                if (project != null) {
                    putProjectIdentifier(project, context0, service.serializationRegistry)
                }
                it.sink(node0)
            }
            // Project and folder are sunk straight into the root, so an absent value still appears
            // as {} under its key.
            sink0(context.field("project"))
            val sink2 = { it: JsonValueBuilderContext ->
                val node1 = ObjectNode(it.factory)
                val context1 = JsonBuilderContext(node1, it.factory, it.mapper)
                if (folder != null) {
                    putFolderIdentifier(folder, context1, service.serializationRegistry)
                }
                it.sink(node1)
            }
            sink2(context.field("folder"))
            // withArchived is written on every call, false included.
            context.putBoolean(withArchived, "withArchived")
            if (search != null) {
                context.putString("sortBy", search)
            }
            // A null order leaves the "order" key out entirely, unlike the identifier fields.
            if (order != null) {
                val context2 = context.field("order")
                // The sort order is sent as the enum constant's name string.
                context2.string(order.name)
            }
            val batchInfoValue = context.field("batchInfo")
            val sink4 = { it: JsonValueBuilderContext ->
                val node3 = ObjectNode(it.factory)
                val context3 = JsonBuilderContext(node3, it.factory, it.mapper)
                if (batchInfo != null) {
                    // A null batchInfo still yields an empty object as the final field.
                    putBatchInfo(batchInfo, context3, service.serializationRegistry)
                }
                node3
            }
            // All other fields must already be in node here, because only batchInfo is added
            // through the wrapper.
            val requestWrapper = JsonRequestWrapper.buildJsonObjectWrapper(batchInfoValue.sink, sink4(batchInfoValue), node)
            service.callNotNullDefaults("ProjectDocuments", "listFolders", requestWrapper, true) { it, ctx -> parseFolders(it, ctx) }
        }
    }

    /**
     * Builds the same request as listFolders, field for field, differing only in the method name
     * "listDocuments" and in parsing the reply with parseDocuments.
     */
    open suspend fun listDocuments(project: ProjectIdentifier?, folder: FolderIdentifier?, withArchived: Boolean, search: String?, order: ColumnSortOrder?, batchInfo: BatchInfo?): Any? {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val sink0 = { it: JsonValueBuilderContext ->
                val node0 = ObjectNode(it.factory)
                val context0 = JsonBuilderContext(node0, it.factory, it.mapper)
                if (project != null) {
                    putProjectIdentifier(project, context0, service.serializationRegistry)
                }
                it.sink(node0)
            }
            sink0(context.field("project"))
            val sink2 = { it: JsonValueBuilderContext ->
                val node1 = ObjectNode(it.factory)
                val context1 = JsonBuilderContext(node1, it.factory, it.mapper)
                if (folder != null) {
                    putFolderIdentifier(folder, context1, service.serializationRegistry)
                }
                it.sink(node1)
            }
            sink2(context.field("folder"))
            context.putBoolean(withArchived, "withArchived")
            if (search != null) {
                context.putString("sortBy", search)
            }
            if (order != null) {
                val context2 = context.field("order")
                context2.string(order.name)
            }
            val batchInfoValue = context.field("batchInfo")
            // The last field's node is handed to the wrapper builder, which passes it to the sink
            val sink4 = { it: JsonValueBuilderContext ->
                val node3 = ObjectNode(it.factory)
                val context3 = JsonBuilderContext(node3, it.factory, it.mapper)
                if (batchInfo != null) {
                    putBatchInfo(batchInfo, context3, service.serializationRegistry)
                }
                node3
            }
            val requestWrapper = JsonRequestWrapper.buildJsonObjectWrapper(batchInfoValue.sink, sink4(batchInfoValue), node)
            service.callNotNullDefaults("ProjectDocuments", "listDocuments", requestWrapper, true) { it, ctx -> parseDocuments(it, ctx) }
        }
    }
}
