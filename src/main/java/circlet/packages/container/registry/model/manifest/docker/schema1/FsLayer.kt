/*
 * Serializable fsLayers entry of Manifest carrying one blob Digest as blobSum.
 */
package circlet.packages.container.registry.model.manifest.docker.schema1

import circlet.packages.container.registry.model.Digest
import kotlinx.serialization.Serializable

@Serializable
public data class FsLayer(
    val blobSum: Digest
)
