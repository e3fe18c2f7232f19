/*
 * Implements Uploads as a client stub that turns each call into a remote request. Each method
 * builds a JSON argument object and sends it through the shared ApiService under the "Uploads"
 * service name with callNotNull. It converts the reply with a parser lambda and runs the whole
 * call inside the decorator's decorate wrapper. Registration with the transport happens once, at
 * construction.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChatMessageIdentifier
import circlet.client.api.ImageAttachmentMeta
import circlet.client.api.Uploads
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.asText
import runtime.json.asValue
import runtime.json.jsonObject

internal class UploadsProxy(service: ApiService, decorator: UploadsApiDecorators) : Uploads {
    init {
        // This uses the constructor parameter, because the service property declared below is not
        // yet initialised when this block runs.
        service.transport.register("Uploads", "e41c1632f604ea6d04ffcac9df1c3e582d81a5ee")
    }

    public override suspend fun getImageAttachmentMeta(attachmentId: String): ImageAttachmentMeta = decorator.decorate {
        service.callNotNull("Uploads", "getImageAttachmentMeta", jsonObject {
                    putString("id", attachmentId)
                }, true) { it, context -> parseRecord<ImageAttachmentMeta>(it, context, "ImageAttachmentMeta") }
    }

    public override suspend fun getMessageAttachmentPublicUrl(attachmentId: String, channelIdentifier: ChannelIdentifier?,
            messageIdentifier: ChatMessageIdentifier?): String = decorator.decorate {
        service.callNotNull("Uploads", "getMessageAttachmentPublicUrl", jsonObject {
                    // The channel and message objects are always written, so a null identifier
                    // leaves its object empty rather than omitting the key.
                    field("channel").obj {
                        channelIdentifier?.let { serializeChannelIdentifier(it, this, service.serializationRegistry) }
                    }
                    field("message").obj {
                        messageIdentifier?.let { serializeChatMessageIdentifier(it, this, service.serializationRegistry) }
                    }
                    putString("attachmentId", attachmentId)
                }, true) { it, context -> it.asValue().asText() }
    }

    public override suspend fun requestUploadURL(storagePrefix: String, mediaType: String?): String = decorator.decorate {
        service.callNotNull("Uploads", "requestUploadURL", jsonObject {
                    putString("storagePrefix", storagePrefix)
                    // A null mediaType drops the key entirely, unlike the nullable identifiers
                    // above.
                    mediaType?.let { putString("mediaType", it) }
                }, true) { it, context -> it.asValue().asText() }
    }

    private val service: ApiService = service

    private val decorator: ApiDecorator = decorator
}
