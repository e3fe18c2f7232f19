/*
 * Serializable OCI image manifest: a config descriptor and layer descriptors, plus an optional
 * artifact type, annotations and subject descriptor.
 */
package circlet.packages.container.registry.model.manifest.oci.schema1

import circlet.packages.container.registry.model.manifest.Descriptor
import circlet.packages.container.registry.model.manifest.Versioned
import kotlinx.serialization.Serializable

/**
 * Only config and layers are required; annotations is the one mutable field.
 */
@Serializable
class Manifest(
    val config: Descriptor,
    val layers: List<Descriptor>,
    val artifactType: String? = null,
    var annotations: Map<String, String>? = null,
    val subject: Descriptor? = null,
    val schemaVersion: Int = 2,
    override val mediaType: String = "application/vnd.oci.image.manifest.v1+json",
) : Versioned
