/*
 * Sealed set of commit signature states, so a `when` over it is exhaustive: expired, revoked,
 * unverified, raw or verified.
 */
package circlet.client.api

sealed class GitCommitSignature {
    class ExpiredKey(val key: String) : GitCommitSignature()
    class RevokedKey(val keyId: String, val reason: String?) : GitCommitSignature()
    object NotVerified : GitCommitSignature()
    class Raw(val signature: String, val payload: String) : GitCommitSignature()
    class Verified(val signer: String) : GitCommitSignature()
}
