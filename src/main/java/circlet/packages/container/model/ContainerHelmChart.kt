package circlet.packages.container.model

/**
 * A Helm chart's metadata; only the dependency list is always present.
 */
data class ContainerHelmChart(
    val name: String?,
    val description: String?,
    val tags: List<String>?,
    val projectUrl: String?,
    val sourceUrl: String?,
    val version: String?,
    val apiVersion: String?,
    val appVersion: String?,
    val dependencies: List<ContainerHelmChartDependency>,
    val type: String?
)
