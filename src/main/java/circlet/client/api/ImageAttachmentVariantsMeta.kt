package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * One stored size of an image attachment.
 */
@ApiSerializable
data class ImageAttachmentVariantsMeta(
    val id: String,
    val name: String?,
    val width: Int,
    val height: Int
)
