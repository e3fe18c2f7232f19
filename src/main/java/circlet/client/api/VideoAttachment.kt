/*
 * Describes a video attachment with optional width and height, a size in bytes, and an optional
 * preview kept out of the HTTP API. Its link identity comes from a VideoIdentity built from the
 * id.
 */
package circlet.client.api

import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class VideoAttachment(
    val id: String,
    override val name: String?,
    val width: Int?,
    val height: Int?,
    val sizeBytes: Long,
    @NotHttpApi val previewBytes: String?
) : MediaAttachment, LinkIdentity {
    val identity = VideoIdentity(id)

    override fun identity(): String {
        return identity.identity()
    }
    fun getDisplayName(): String {
        return "\uD83C\uDFA5 Video"
    }
}
