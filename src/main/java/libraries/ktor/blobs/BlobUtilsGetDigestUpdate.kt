/*
 * A function object that passes a null byte array to a digest's update.
 */
package libraries.ktor.blobs

import java.security.MessageDigest

private class BlobUtilsGetDigestUpdate : (MessageDigest) -> Unit {
    override fun invoke(messageDigest: MessageDigest) {
        messageDigest.update(null as ByteArray?)
    }
}
