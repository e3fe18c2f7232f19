package circlet.client.api.impl

import circlet.client.api.DocumentApiCommonFlags
import circlet.client.api.FolderAccess
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Each method's result comes back from decorator.execute untyped and is cast to its declared type,
 * which these unchecked casts rely on.
 */
@Suppress("UNCHECKED_CAST")
class DocumentsProxy(
    private val service: ApiService,
    private val decorator: ApiServiceDecorator
) {

    suspend fun findDocumentByBody(bodyId: String, bodyType: String): Ref<Document> =
        decorator.execute({
            // Each call builds its own node factory and object, so no request body is shared
            // between concurrent calls.
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val builder = JsonBuilderContext(node, factory, objectMapper)
            builder.put("bodyId", bodyId)
            builder.put("bodyType", bodyType)
            service.rpcCall2(
                "Documents", "findDocumentByBody",
                JsonObjectWrapper(node)
            ) { json: JsonElement, context: CallContext -> parseDocumentRef(json, context) }
        }) as Ref<Document>

    suspend fun folderByAlias2(alias: String): Ref<DocumentFolder?> =
        decorator.execute({
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val builder = JsonBuilderContext(node, factory, objectMapper)
            builder.put("alias", alias)
            service.rpcCall2(
                "Documents", "folderByAlias2",
                JsonObjectWrapper(node)
            ) { json: JsonElement, context: CallContext -> parseDocumentFolderRef(json, context) }
        }) as Ref<DocumentFolder?>

    suspend fun folderOwnAccess(folderTid: String): FolderAccess =
        decorator.execute({
            // The flag is checked inside the decorated block, before any request is built, so a
            // service without GranularPermissions fails here and never sends the call.
            requireApiFlag(DocumentApiCommonFlags.GranularPermissions, service)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val builder = JsonBuilderContext(node, factory, objectMapper)
            builder.put("folderTid", folderTid)
            // Unlike the other calls, this one goes through rpcCall with an extra true argument
            // rather than rpcCall2.
            service.rpcCall(
                "Documents", "folderOwnAccess",
                JsonObjectWrapper(node), true
            ) { json: JsonElement, context: CallContext -> parseFolderAccess(json, context) }
        }) as FolderAccess

    suspend fun formatMigrationEnabled(): Boolean =
        decorator.execute({
            // No request body is built here; the result comes straight from
            // formatMigrationEnabledResult, still wrapped by the decorator.
            formatMigrationEnabledResult()
        }) as Boolean
}
