/*
 * Serializable image attachment with size, preview bytes kept out of the HTTP API, and optional
 * variants. Its link identity is delegated to an ImageIdentity built once from the id when the
 * object is constructed.
 */
package circlet.client.api

import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ImageAttachment(
    val id: String,

    override val name: String?,

    val width: Int,

    val height: Int,

    @NotHttpApi
    val previewBytes: String?,

    val variants: List<ImageAttachmentVariant>?
) : MediaAttachment, LinkIdentity {

    val summary: String
        get() = "🖼️ Image"

    val imageIdentity = circlet.client.api.ImageIdentity(id)

    override fun identity(): String = imageIdentity.identity()
}
