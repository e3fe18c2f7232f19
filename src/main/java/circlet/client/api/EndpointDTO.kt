/*
 * Endpoint URL and SSL verification flag; unlike EndpointCreateDTO, both must be passed
 * explicitly.
 */
package circlet.client.api

data class EndpointDTO(
    val url: String?,
    val sslVerification: Boolean
)
