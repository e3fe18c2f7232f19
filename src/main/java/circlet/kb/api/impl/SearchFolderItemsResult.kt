/*
 * Builds and sends the searchFolderItems request of the ProjectDocuments service and parses the
 * reply with searchFolderItemsResultParser. The SearchFolderItems API flag is checked before any
 * JSON is built. The body gets "project", "folder" and "batchInfo" objects, each written through a
 * nested builder and attached even when its argument is null, plus the "query" string and an
 * optional "includeBody" flag.
 */
package circlet.kb.api.impl

import circlet.client.api.Documents
import circlet.client.api.FolderIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.platform.client.circlet.platform.client.requireApiFlag
import circlet.teamdir.SearchResult
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.defaultJsonConfig

internal suspend fun searchFolderItemsResult(
    proxy: ProjectDocumentsProxy,
    query: String,
    includeBody: Boolean?,
    projectIdentifier: ProjectIdentifier?,
    folderIdentifier: FolderIdentifier?,
    batchInfo: BatchInfo?
): SearchResult<*>? {
    // This check runs first, so no request body is built unless the service passes it.
    requireApiFlag(Documents.Flags.SearchFolderItems, proxy.service)
    val factory = JsonNodeFactory(false)
    val root = ObjectNode(factory)
    val context = JsonBuilderContext(root, factory, defaultJsonConfig)

    // writing parameters
    run {
        val value = context.addObject("project")
        val valueFactory = value.factory
        val node = ObjectNode(valueFactory)
        val nested = JsonBuilderContext(node, valueFactory, value.config)
        val serializationRegistry = proxy.service.serializationRegistry
        run {
            if (projectIdentifier != null) {
                writeProjectIdentifier(projectIdentifier, nested, serializationRegistry)
            }
        }
        value.setter(node)
    }

    run {
        val value = context.addObject("folder")
        val valueFactory = value.factory
        val node = ObjectNode(valueFactory)
        val nested = JsonBuilderContext(node, valueFactory, value.config)
        val serializationRegistry = proxy.service.serializationRegistry
        run {
            if (folderIdentifier != null) {
                writeFolderIdentifier(folderIdentifier, nested, serializationRegistry)
            }
        }
        value.setter(node)
    }

    context.addString("query", query)
    // includeBody is sent only when non-null, and only then is SearchIncludeBody required, so
    // callers that leave it null can still search on a service without that flag.
    if (includeBody != null) {
        requireApiFlag(Documents.Flags.SearchIncludeBody, proxy.service)
        // addBoolean takes the value before the key, the reverse of addString's order.
        context.addBoolean(includeBody, "includeBody")
    }

    run {
        val value = context.addObject("batchInfo")
        val valueFactory = value.factory
        val node = ObjectNode(valueFactory)
        val nested = JsonBuilderContext(node, valueFactory, value.config)
        val serializationRegistry = proxy.service.serializationRegistry
        run {
            // A null batchInfo still yields an empty "batchInfo" object once the node is attached
            // below.
            if (batchInfo != null) {
                writeBatchInfo(batchInfo, nested, serializationRegistry)
            }
        }
        value.setter(node)
    }

    // sending request
    return proxy.service.callNotNullDefaults(
        "ProjectDocuments", "searchFolderItems", JsonObjectWrapper(root), true, ::searchFolderItemsResultParser
    )
}
