/*
 * Holds a single credential string for SSL keystore endpoint authentication.
 */
package circlet.client.api

class SSLKeystoreEndpointAuth(val credential: String)
