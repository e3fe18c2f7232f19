/*
 * Serializable model of Helm chart metadata: name, version and apiVersion are required; other
 * fields are optional, with lists defaulting to empty except keywords, which defaults to null.
 */
package circlet.packages.container.registry.model.manifest.helm

import kotlinx.serialization.Serializable

@Serializable
data class HelmChart(
    val name: String,
    val home: String? = null,
    val sources: List<String> = emptyList(),
    val version: String,
    val kubeVersion: String? = null,
    val description: String? = null,
    val keywords: List<String>? = null,
    val maintainers: List<HelmChartMaintainer> = emptyList(),
    val icon: String? = null,
    val apiVersion: String,
    val appVersion: String? = null,
    val dependencies: List<HelmChartDependency> = emptyList(),
)
