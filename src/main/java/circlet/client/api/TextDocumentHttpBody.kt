/*
 * HTTP body for a text document holding content and attachments; each instance stores bodyType as
 * TEXT.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class TextDocumentHttpBody(
    val docContent: TextDocumentContent,
    val attachments: List<AttachmentInfo>
) : DocumentHttpBody {
    val bodyType: DocumentBodyType = DocumentBodyType.TEXT
}
