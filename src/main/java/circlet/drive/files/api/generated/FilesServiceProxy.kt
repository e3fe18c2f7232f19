/*
 * Implements FilesService on the client side. Each method packs its arguments into a fresh JSON
 * object and sends it through ApiService, using "FilesService" as the service name and the
 * method's own name. The reply is then decoded: getContentUrl reads it as plain text, while
 * getModel hands the reply and its context to parseFileDocumentHistoryModel.
 */
package circlet.drive.files.api.generated

import circlet.drive.files.api.FileDocumentHistoryModel
import circlet.drive.files.api.FilesService
import circlet.platform.api.KOption
import circlet.platform.client.ApiService
import circlet.stickers.api.impl.writeStringOption
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.asText
import runtime.json.asValue
import runtime.json.objectMapper

internal class FilesServiceProxy(private val service: ApiService) : FilesService {
    override suspend fun getContentUrl(documentId: String, versionId: String?, contentType: KOption<String>?): String {
        val __factory__ = JsonNodeFactory(false)
        val __node__ = ObjectNode(__factory__)
        val __ob__ = JsonBuilderContext(__node__, __factory__, objectMapper)
        __ob__.put("documentId", documentId)
        // When versionId is null, the field is left out of the request entirely rather than sent
        // as null.
        if (versionId != null) __ob__.put("versionId", versionId)
        // The option is always sent as a nested object, left empty when absent
        __ob__.field("contentType").obj {
            if (contentType != null) {
                // The service's serializationRegistry is handed to the option writer, which fills
                // the empty object built just above.
                writeStringOption(contentType, this, service.serializationRegistry)
            }
        }
        val __rep__ = "FilesService"
        val __met__ = "getContentUrl"
        return service.call(__rep__, __met__, JsonObjectWrapper(__node__), true) { it, _ ->
            it.asValue().asText()
        }
    }

    override suspend fun getModel(documentId: String, version: String?, baseVersion: KOption<String>?): FileDocumentHistoryModel {
        val __factory__ = JsonNodeFactory(false)
        val __node__ = ObjectNode(__factory__)
        val __ob__ = JsonBuilderContext(__node__, __factory__, objectMapper)
        __ob__.put("documentId", documentId)
        // Unlike versionId in getContentUrl, version is passed to put even when it is null.
        __ob__.put("version", version)
        // The option is always sent as a nested object, left empty when absent
        __ob__.field("baseVersion").obj {
            if (baseVersion != null) {
                writeStringOption(baseVersion, this, service.serializationRegistry)
            }
        }
        val __rep__ = "FilesService"
        val __met__ = "getModel"
        // The reply context is passed through to the parser, unlike getContentUrl, which ignores
        // it.
        return service.call(__rep__, __met__, JsonObjectWrapper(__node__), true) { it, ctx ->
            parseFileDocumentHistoryModel(it, ctx)
        }
    }
}
