/*
 * Serializable Helm chart manifest: one config descriptor and a list of layer descriptors.
 */
package circlet.packages.container.registry.model.manifest.helm

import circlet.packages.container.registry.model.manifest.Descriptor
import circlet.packages.container.registry.model.manifest.Versioned
import kotlinx.serialization.Serializable

/**
 * Omitted schemaVersion and mediaType default to 2 and the Helm chart media type.
 */
@Serializable
class Manifest(
    val config: Descriptor,
    val layers: List<Descriptor>,
    val schemaVersion: Int = 2,
    override val mediaType: String = "application/vnd.cncf.helm.chart.v1+json",
) : Versioned
