/*
 * Auth settings for creating an endpoint: two kinds with no data, a Bearer token, or a Basic
 * username and password.
 */
package circlet.client.api

sealed class EndpointAuthCreate {
    object PublicKeySignature : EndpointAuthCreate()

    object SigningKey : EndpointAuthCreate()

    data class Bearer(val token: String) : EndpointAuthCreate()

    data class Basic(val username: String, val password: String) : EndpointAuthCreate()
}
