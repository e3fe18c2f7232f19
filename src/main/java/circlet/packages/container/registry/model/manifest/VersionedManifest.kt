/*
 * Minimal manifest view: schema version plus optional media type and config descriptor.
 */
package circlet.packages.container.registry.model.manifest

import kotlinx.serialization.Serializable

@Serializable
class VersionedManifest(
    val schemaVersion: Int,
    val mediaType: String? = null,
    val config: Descriptor? = null
)
