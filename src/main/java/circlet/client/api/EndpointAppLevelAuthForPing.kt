/*
 * App-level auth choices for a ping: Bearer and Basic are classes holding no data, the other two
 * are singletons.
 */
package circlet.client.api

sealed class EndpointAppLevelAuthForPing {
    object PublicKeySignature : EndpointAppLevelAuthForPing()

    object SigningKey : EndpointAppLevelAuthForPing()

    class Bearer : EndpointAppLevelAuthForPing()

    class Basic : EndpointAppLevelAuthForPing()
}
