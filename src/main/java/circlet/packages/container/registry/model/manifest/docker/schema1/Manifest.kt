/*
 * Serializable manifest combining name, tag and architecture with fsLayers, history and signatures
 * lists, exposed through Versioned.
 */
package circlet.packages.container.registry.model.manifest.docker.schema1

import circlet.packages.container.registry.model.manifest.Versioned
import kotlinx.serialization.Serializable

/**
 * When decoded input omits schemaVersion or mediaType, they take their defaults, 1 and the v1
 * media type.
 */
@Serializable
public open class Manifest(
    public val name: String,
    public val tag: String,
    public val architecture: String,
    public val fsLayers: List<FsLayer>,
    public val history: List<History>,
    public val signatures: List<Signature>,
    val schemaVersion: Int = 1,
    override val mediaType: String = "application/vnd.docker.distribution.manifest.v1+json"
) : Versioned
