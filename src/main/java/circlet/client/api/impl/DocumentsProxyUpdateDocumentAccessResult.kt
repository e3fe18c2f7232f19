/*
 * Sends the Documents updateDocumentAccess call, which requires the GranularPermissions API flag.
 * The body holds documentId, a nested accessChange object and silent, and no reply parser is
 * given.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentApiCommonFlags
import circlet.client.api.UpdateDocumentAccessIn
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun updateDocumentAccessResult(proxy: DocumentsProxy, documentId: String?, silent: Boolean, accessChange: UpdateDocumentAccessIn?) {
    // The granular permissions flag is checked before the request is built
    requireApiFlag(DocumentApiCommonFlags.GranularPermissions, proxy.service)
    val factoryUpdateDocumentAccess = JsonNodeFactory(false)
    val objectNodeUpdateDocumentAccess = ObjectNode(factoryUpdateDocumentAccess)
    val contextUpdateDocumentAccess = JsonBuilderContext(objectNodeUpdateDocumentAccess, factoryUpdateDocumentAccess, objectMapper)
    // documentId is handed over even when it is null.
    contextUpdateDocumentAccess.putString("documentId", documentId)
    val accessChangeField = contextUpdateDocumentAccess.field("accessChange")
    val accessChangeNode = ObjectNode(accessChangeField.factory)
    val accessChangeContext = JsonBuilderContext(accessChangeNode, accessChangeField.factory, accessChangeField.mapper)
    // A null accessChange leaves accessChangeNode empty, but it is still passed to sink on the
    // next line.
    accessChange?.let { serializeUpdateDocumentAccessIn(it, accessChangeContext, proxy.service.serializationRegistry) }
    accessChangeField.sink(accessChangeNode)
    // silent is a non-null Boolean, so it is always written, as false for the proxy's
    // updateDocumentAccess.
    contextUpdateDocumentAccess.putBoolean("silent", silent)
    proxy.service.call("Documents", "updateDocumentAccess", JsonObjectWrapper(objectNodeUpdateDocumentAccess), true)
}
