/*
 * Describes one item of content addressed by digest: its format plus an optional size, media type
 * and raw bytes. The hand-written equals and hashCode use the same four fields, so equal instances
 * always share a hash.
 */
package circlet.packages.container.registry.info

import circlet.packages.container.registry.model.Digest
import circlet.packages.container.registry.model.manifest.ContentFormat

data class DigestContent(
    val digest: Digest,
    val format: ContentFormat,
    val size: Long? = null,
    val mediaType: String? = null,
    val data: ByteArray? = null

) {
    // data is left out of equality and hashing
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DigestContent

        if (digest != other.digest) return false
        if (format != other.format) return false
        if (size != other.size) return false
        return mediaType == other.mediaType
    }

    override fun hashCode(): Int {
        var result = digest.hashCode()
        result = 31 * result + format.hashCode()
        // A null size and a null media type each add 0, which agrees with equals treating two
        // nulls as equal.
        result = 31 * result + (size?.hashCode() ?: 0)
        result = 31 * result + (mediaType?.hashCode() ?: 0)
        return result
    }
}
