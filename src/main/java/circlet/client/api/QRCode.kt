/*
 * An immutable value holding a width and a base64-encoded bitmap; equality covers both fields.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class QRCode(val width: Int, val base64Bitmap: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QRCode) return false
        if (width != other.width) return false
        if (base64Bitmap != other.base64Bitmap) return false
        return true
    }

    override fun hashCode(): Int {
        // For width 2 the result is 62 plus the bitmap string's hash.
        return 31 * width + base64Bitmap.hashCode()
    }

    override fun toString(): String = "QRCode(width=$width, base64Bitmap=$base64Bitmap)"
}
