/*
 * Registers the attachment presentation trait under the "space.chat.attachment" key in the shared
 * extensions container, giving image, unfurl, file and video attachments each a factory that
 * returns an empty AttachmentExtension.
 */
package circlet.m2.extensions

import circlet.client.api.Attachment
import circlet.client.api.FileAttachment
import circlet.client.api.ImageAttachment
import circlet.client.api.UnfurlAttachment
import circlet.client.api.VideoAttachment
import circlet.platform.extensions.ExtensionsContainer

@Suppress("RemoveExplicitTypeArguments")
val AttachmentBasePresentationEP = ExtensionsContainer.instance.createTrait<AttachmentExtension, Attachment>("space.chat.attachment") {
    // Each factory builds a new anonymous object with no members, so its only content is that an
    // extension exists for that attachment class.
    addFactoryForClass(ImageAttachment::class) { object : AttachmentExtension {} }
    addFactoryForClass(UnfurlAttachment::class) { object : AttachmentExtension {} }
    addFactoryForClass(FileAttachment::class) { object : AttachmentExtension {} }
    addFactoryForClass(VideoAttachment::class) { object : AttachmentExtension {} }
}
