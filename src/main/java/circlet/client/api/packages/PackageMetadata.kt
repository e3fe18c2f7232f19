/*
 * Serializable package metadata that holds only a connection id, which may be null.
 */
package circlet.client.api.packages

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class PackageMetadata(
    val connectionId: String?
) {
}
