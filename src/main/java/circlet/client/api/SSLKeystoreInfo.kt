/*
 * Describes a keystore by name, creation time, optional certificate details and public key.
 */
package circlet.client.api

import circlet.platform.api.KotlinXDateTime

data class SSLKeystoreInfo(
    val name: String,
    val created: KotlinXDateTime,
    val info: CertificateInfo?,
    val publicKey: String
)
