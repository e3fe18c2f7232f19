/*
 * Removes a document attachment through the ApiService after checking the Attachments flag with
 * requireApiFlag.
 */
package circlet.client.api.impl

import circlet.client.api.attachments.documents.DocumentAttachments
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

// Api proxy
internal class DocumentAttachmentsProxy(val service: ApiService) : DocumentAttachments {
    override suspend fun removeEntityAttachment(attachmentIdAsString: String) {
        val flag = DocumentAttachments.Flags.Attachments
        requireApiFlag(flag, service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        // The body is a single-key JSON object carrying the id string, as given, under
        // attachmentIdAsString.
        JsonBuilderContext(node, factory, objectMapper).putValue("attachmentIdAsString", attachmentIdAsString)
        val _request = JsonObjectWrapper(node)
        // This uses call rather than callNotNull because removal returns no value to decode.
        service.call("DocumentAttachments", "removeEntityAttachment", _request, true)
    }
}
