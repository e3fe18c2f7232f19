/*
 * Read-side auth kinds: unlike EndpointAuthCreate, Basic carries only the username and Bearer
 * carries no token; Unknown is a separate case.
 */
package circlet.client.api

sealed class EndpointAuthRead {
    object PublicKeySignature : EndpointAuthRead()

    object Bearer : EndpointAuthRead()

    data class Basic(val username: String) : EndpointAuthRead()

    object SigningKey : EndpointAuthRead()

    object Unknown : EndpointAuthRead()
}
