/*
 * Describes an uploaded file attachment, which displays as an icon followed by a shortened
 * filename and links through a FileIdentity.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import runtime.stringUtils.truncate

@ApiSerializable
data class FileAttachment(val id: String, val sizeBytes: Long, val filename: String) : AttachmentIn, LinkIdentity {
    /**
     * The filename passes through truncate(20), so long names are shortened for display.
     */
    override val name: String get() = "\uD83D\uDCC4 ${filename.truncate(20)}"
    /**
     * It is built from the same id and filename, so identity() returns exactly what FileIdentity
     * produces.
     */
    private val fileIdentity = FileIdentity(id, filename)
    override fun identity(): String {
        return fileIdentity.identity()
    }
}
