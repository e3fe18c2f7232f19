/*
 * Immutable record of a GPG public key: its fingerprint and key text, user ids with verification
 * flags, when it was created, added and expires, and whether it is revoked, with optional
 * revocation time and comment.
 */
package circlet.client.api

import circlet.platform.api.KDateTime

data class GpgKeyData(
        val fingerprint: String,
        val publicKey: String,
        val userIds: List<KeyUserId>,
        val comment: String,
        val created: KDateTime,
        val added: KDateTime,
        val expires: KDateTime?,
        val revoked: Boolean,
        val revokedAt: KDateTime?,
        val revokeComment: String?

) {
    data class KeyUserId(
            val id: String,
            val verified: Boolean
    )
}
