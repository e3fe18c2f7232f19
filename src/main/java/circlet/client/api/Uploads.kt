/*
 * Suspend HTTP API for attachments: fetches image metadata, gets a public URL for a message
 * attachment (channel and message optional), and requests an upload URL under a storage prefix.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi

@HttpApi
interface Uploads : Api {

    suspend fun getImageAttachmentMeta(attachmentId: String): ImageAttachmentMeta

    suspend fun getMessageAttachmentPublicUrl(
        attachmentId: String,
        channelIdentifier: ChannelIdentifier?,
        messageIdentifier: ChatMessageIdentifier?,
    ): String

    suspend fun requestUploadURL(storagePrefix: String, mediaType: String?): String
}
