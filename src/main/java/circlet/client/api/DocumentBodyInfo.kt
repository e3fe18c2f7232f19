/*
 * Serializable contract for a document body: each implementation exposes its body id and body
 * type.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
interface DocumentBodyInfo {
    val bodyId: String
    val bodyType: DocumentBodyType
}
