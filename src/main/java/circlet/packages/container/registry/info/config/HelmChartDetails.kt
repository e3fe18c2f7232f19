/*
 * Helm chart manifest details: optional keywords and the chart's dependencies, which default to
 * empty.
 */
package circlet.packages.container.registry.info.config

import circlet.packages.container.registry.model.manifest.helm.HelmChartDependency

class HelmChartDetails(
        val keywords: List<String>? = null,
        val dependencies: List<HelmChartDependency> = emptyList()
): ManifestDetails
