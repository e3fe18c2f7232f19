/*
 * Serializable chart maintainer: name is required, email defaults to null.
 */
package circlet.packages.container.registry.model.manifest.helm

import kotlinx.serialization.Serializable

@Serializable
data class HelmChartMaintainer(
    val name: String,
    val email: String? = null,
)
