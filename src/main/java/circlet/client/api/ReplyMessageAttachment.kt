/*
 * Attachment pointing at a message by id, in two forms: Reply, which is also an AttachmentIn, and
 * ReplyWithSnapshot, which carries a ChannelItemSnapshot. Its link identity comes from a
 * ReplyMessageIdentity built once from that id.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

/**
 * Attachment, ссылающийся на исходное сообщение по id.
 */
@ApiFlagAnnotation
sealed class ReplyMessageAttachment(
    val messageId: String,
) : Attachment, LinkIdentity {
    val messageIdentity = ReplyMessageIdentity(messageId)

    fun url(): String? {
        return null
    }

    override val name: String?
        get() = null

    override fun identity(): String {
        return messageIdentity.identity()
    }

    @ApiSerializable
    @ApiFlagAnnotation
    class Reply(
        messageId: String,
    ) : ReplyMessageAttachment(messageId), AttachmentIn

    /**
     * The id is read from message.id at construction.
     */
    @ApiSerializable
    @ApiFlagAnnotation
    class ReplyWithSnapshot(
        val message: ChannelItemSnapshot
    ) : ReplyMessageAttachment(message.id)
}
