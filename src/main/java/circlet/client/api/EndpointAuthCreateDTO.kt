/*
 * A creation request that defaults to PublicKeySignature auth with no SSL keystore.
 */
package circlet.client.api

data class EndpointAuthCreateDTO(
        val appLevelAuth: EndpointAuthCreate = EndpointAuthCreate.PublicKeySignature,
        val sslKeystore: SSLKeystoreEndpointAuth? = null
)
