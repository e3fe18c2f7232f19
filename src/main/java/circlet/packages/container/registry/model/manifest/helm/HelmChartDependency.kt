/*
 * Serializable chart dependency entry: name and version are required; repository, condition and
 * tags default to null.
 */
package circlet.packages.container.registry.model.manifest.helm

import kotlinx.serialization.Serializable

@Serializable
data class HelmChartDependency(
    val name: String,
    val version: String,
    val repository: String? = null,
    val condition: String? = null,
    val tags: List<String>? = null,
)
