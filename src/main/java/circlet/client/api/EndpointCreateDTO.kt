/*
 * Input for creating an endpoint, where url defaults to null and SSL verification defaults to
 * false.
 */
package circlet.client.api

data class EndpointCreateDTO(
    val url: String? = null,
    val sslVerification: Boolean = false
)
