/*
 * Serializable description of one image variant: id, optional name, width, height.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ImageAttachmentVariant(
    val id: String,
    val name: String?,
    val width: Int,
    val height: Int
)
