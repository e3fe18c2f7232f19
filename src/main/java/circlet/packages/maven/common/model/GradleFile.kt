/*
 * Kotlinx-serializable file entry holding a name, a URL and an optional size and checksums.
 * Equality compares all five fields, so two entries differing in any checksum are unequal.
 */
package circlet.packages.maven.common.model

import kotlinx.serialization.Serializable

@Serializable
class GradleFile(val name: String, val url: String, val size: Long? = null, val sha1: String? = null, val md5: String? = null) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GradleFile) return false
        return name == other.name &&
                url == other.url &&
                size == other.size &&
                sha1 == other.sha1 &&
                md5 == other.md5
    }

    /**
     * Folds each field in with the factor 31. A null size, sha1 or md5 contributes 0 before the
     * next multiply, which keeps the hash consistent with equals.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + (size?.hashCode() ?: 0)
        result = 31 * result + (sha1?.hashCode() ?: 0)
        result = 31 * result + (md5?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "GradleFile(name=$name, url=$url, size=$size, sha1=$sha1, md5=$md5)"
}
