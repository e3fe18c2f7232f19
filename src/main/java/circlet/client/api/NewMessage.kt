/*
 * Represents a serializable chat message whose id is its temporary id.
 */
package circlet.client.api

import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class NewMessage(
    override val text: String,
    val temporaryId: String,
    val attachments: List<Attachment>?,
    val pending: Boolean,
    val draftTag: String?,
    val postponeId: String?,
    @NotHttpApi
    val mentions: List<EntityMention>?
) : ChatModification() {
    override val id: String get() = temporaryId

    /**
     * Returns a copy whose temporaryId, and so its id, becomes newId, while the text and every
     * other field stay the same.
     */
    override fun withText(newId: String): ChatModification {
        return NewMessage(text, newId, attachments, pending, draftTag, postponeId, mentions)
    }
}
