/*
 * Declares suspending API calls that add, list and remove named SSL keystores. It also produces a
 * certificate signing request for a keystore as text and puts a certificate into a keystore, with
 * each keystore identified by its name.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.OldHttpApi

@OldHttpApi("Until appropriate Authentication for HTTP-API appears")
interface SSLKeystoreService : Api {
    suspend fun addSslKeystore(name: String, dataBase64: String, password: String?)

    suspend fun certificateSignRequest(name: String): String

    suspend fun removeSslKeystore(name: String)

    suspend fun updateCertificateInKeystore(name: String, certificate: String)

    suspend fun sslKeystores(): List<SSLKeystore>

    suspend fun sslKeystoresInfo(): List<SSLKeystoreInfo>
}
