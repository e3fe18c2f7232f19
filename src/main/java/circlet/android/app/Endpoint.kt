/*
 * Normalizes a server URL and builds picture download URLs from it, comparing endpoints by the
 * normalized base.
 */
package circlet.android.app

import android.net.Uri

class Endpoint(rawUrl: String) {
    /**
     * Trailing slashes are stripped, so "a/b//" and "a/b" give equal endpoints and one slash
     * before "/d".
     */
    val baseUrl = rawUrl.trimEnd('/')
    val uri: Uri = Uri.parse(baseUrl)

    fun buildPictureUrl(pictureId: String, md5: String?): String {
        if (pictureId.isBlank()) error("Blank pictureId")
        // A given md5 replaces the id in the path: base "h" with md5 "m" gives "h/d/m".
        val pictureName = md5 ?: pictureId
        return "${baseUrl}/d/$pictureName"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Endpoint
        if (baseUrl != other.baseUrl) return false
        return true
    }

    override fun hashCode(): Int = baseUrl.hashCode()
}
