/*
 * Describes the three operations an import can apply to a single chat message, each keyed by its
 * external id: create it, update its content, or delete it.
 */
package circlet.client.api

import circlet.client.api.mc.ChatMessage
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public sealed class ImportMessage {
    /**
     * Only Create carries createdAtUtc; editedAtUtc and attachments may be null here and in
     * Update.
     */
    public data class Create(val messageId: ChatMessageIdentifier.ExternalId, val message: ChatMessage, val author: PrincipalIn, val createdAtUtc: Long, val editedAtUtc: Long?, val attachments: List<AttachmentIn>?) : ImportMessage()
    public data class Update(val messageId: ChatMessageIdentifier.ExternalId, val message: ChatMessage, val author: PrincipalIn, val editedAtUtc: Long?, val attachments: List<AttachmentIn>?) : ImportMessage()
    public data class Delete(val messageId: ChatMessageIdentifier.ExternalId) : ImportMessage()
}
