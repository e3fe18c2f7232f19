/*
 * Serializable OCI image index listing child manifests, with optional annotations.
 */
package circlet.packages.container.registry.model.manifest.oci.image_index

import circlet.packages.container.registry.model.manifest.Manifest
import circlet.packages.container.registry.model.manifest.Versioned
import kotlinx.serialization.Serializable

/**
 * Open for subclassing within the module; annotations stays null unless given and can be
 * reassigned after construction.
 */
@Serializable
internal open class ManifestIndex(
    val manifests: List<Manifest>,
    var annotations: Map<String, String>? = null,
    val schemaVersion: Int = 2,
    override val mediaType: String = "application/vnd.oci.image.index.v1+json",
) : Versioned
