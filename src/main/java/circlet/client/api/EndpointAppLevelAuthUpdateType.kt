/*
 * Names the four app-level auth kinds an update can select, with no credentials attached.
 */
package circlet.client.api

enum class EndpointAppLevelAuthUpdateType {
    PublicKeySignature,
    SigningKey,
    Bearer,
    Basic
}
