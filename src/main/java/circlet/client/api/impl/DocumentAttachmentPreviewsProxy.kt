/*
 * Requests generation of a document attachment preview and reads its status through an ApiService.
 * Each method first checks the Previews flag with requireApiFlag. It then builds a JSON object
 * with attachmentId, documentId and the variant name, and wraps it as the request. It calls the
 * DocumentAttachmentPreviews service by method name and decodes the reply in a lambda.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.attachments.PreviewInfo
import circlet.client.api.attachments.documents.DocumentAttachmentPreviews
import circlet.common.media.PreviewVariant
import circlet.platform.client.ApiService
import circlet.platform.client.callNotNullDefaults
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValue
import runtime.json.asBoolean
import runtime.json.getElement
import runtime.json.objectMapper

// Api proxy
internal class DocumentAttachmentPreviewsProxy(val service: ApiService) : DocumentAttachmentPreviews {
    override suspend fun generateAttachmentPreview(
        attachmentId: String,
        documentId: String,
        previewVariant: PreviewVariant
    ): Boolean {
        val flag = DocumentAttachmentPreviews.Flags.Previews
        requireApiFlag(flag, service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper).apply {
            put("attachmentId", attachmentId)
            put("documentId", documentId)
            // The variant is sent as its enum constant name under previewVariant, so renaming a
            // PreviewVariant constant changes what goes over the wire.
            val variantContext = field("previewVariant")
            if (previewVariant != null) {
                variantContext.addString(previewVariant.name)
            }
        }
        val _request = JsonObjectWrapper(node)
        // The reply data is turned into the returned Boolean by
        // JsonRequestWrapper.getBooleanValue.
        return service.callNotNull<Boolean>("DocumentAttachmentPreviews", "generateAttachmentPreview", _request, true) { data, _ ->
            JsonRequestWrapper.getBooleanValue(data)
        }
    }

    override suspend fun getPreviewStatus(
        attachmentId: String,
        documentId: String,
        previewVariant: PreviewVariant
    ): PreviewInfo? {
        val flag = DocumentAttachmentPreviews.Flags.Previews
        // The flag check and request body match generateAttachmentPreview; only the called method
        // name and the decoding differ.
        requireApiFlag(flag, service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper).apply {
            put("attachmentId", attachmentId)
            put("documentId", documentId)
            val variantContext = field("previewVariant")
            if (previewVariant != null) {
                variantContext.addString(previewVariant.name)
            }
        }
        val _request = JsonObjectWrapper(node)
        return service.callNotNull<PreviewInfo>("DocumentAttachmentPreviews", "getPreviewStatus", _request, true) { data, _ ->
            (data as JsonObject).run {
                // The reply must be a JSON object holding both doesPreviewExist and
                // canCreatePreview, passed to PreviewInfo in that order; a missing field fails at
                // the !! with a NullPointerException.
                PreviewInfo(
                    (getElement("doesPreviewExist", this)!! as JsonValue).asBoolean(),
                    (getElement("canCreatePreview", this)!! as JsonValue).asBoolean()
                )
            }
        }
    }
}
