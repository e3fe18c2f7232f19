/*
 * Serializable wrapper holding the variant metadata list for an image attachment.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ImageAttachmentMeta(
    val variants: List<ImageAttachmentVariantsMeta>
)
