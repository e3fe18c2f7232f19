/*
 * Holds one SSH key's fingerprints, public key text and comment, with optional creation time, last
 * use and last resource.
 */
package circlet.client.api

import circlet.platform.api.KDateTime

data class SshKeyData(val fingerprint: String,
                      val sha256fingerprint: String?,
                      val publicKey: String,
                      val comment: String,
                      val createdAt: KDateTime?,
                      val lastUsed: KDateTime?,
                      val lastResource: String?)
