/*
 * Read view of endpoint auth, plus an SSL keystore if one is set and a verificationToken flag.
 */
package circlet.client.api

data class EndpointAuthDTO(val appLevelAuth: EndpointAuthRead, val sslKeystore: SSLKeystoreEndpointAuth?, val verificationToken: Boolean)
