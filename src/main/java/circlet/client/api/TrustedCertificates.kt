/*
 * HTTP API for managing trusted certificates: adding, inspecting, listing, updating and removing
 * them.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi

@HttpApi
interface TrustedCertificates : Api {
    suspend fun addCertificate(
        alias: kotlin.String,
        data: kotlin.String,
        archived: kotlin.Boolean,
    ): TrustedCertificate

    suspend fun getInfo(data: kotlin.String): CertificateInfo

    suspend fun removeCertificate(certificateId: kotlin.String): kotlin.Unit

    suspend fun trustedCertificates(): List<TrustedCertificate>

    /**
     * Alias, data and archived are nullable here, unlike in addCertificate, where all three must
     * be given.
     */
    suspend fun updateCertificate(
        id: kotlin.String,
        alias: kotlin.String?,
        data: kotlin.String?,
        archived: kotlin.Boolean?,
    ): kotlin.Unit
}
