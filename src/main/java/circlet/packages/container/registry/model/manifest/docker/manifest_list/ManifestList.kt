/*
 * Serializable manifest list that exposes its media type through Versioned; when a field is
 * absent, schemaVersion defaults to 0 and mediaType to Docker's manifest-list v2 type.
 */
package circlet.packages.container.registry.model.manifest.docker.manifest_list

import circlet.packages.container.registry.model.manifest.Manifest
import circlet.packages.container.registry.model.manifest.Versioned

import kotlinx.serialization.Serializable

@Serializable
internal open class ManifestList(
    val manifests: List<Manifest>,
    val schemaVersion: Int = 0,
    override val mediaType : String = "application/vnd.docker.distribution.manifest.list.v2+json"
    ) : Versioned
