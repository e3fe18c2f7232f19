/*
 * Immutable value holder with four optional fields, each null unless given when constructed.
 */
package libraries.io.storage

import java.time.Duration

data class SignedUrlParameters(
    val signatureDuration: Duration? = null,
    val encryptionKey: String? = null,
    val contentType: String? = null,
    val contentDisposition: String? = null
)
