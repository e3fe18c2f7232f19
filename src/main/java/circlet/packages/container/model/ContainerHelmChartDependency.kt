/*
 * Holds one Helm chart dependency: a required name and version, plus an optional repository,
 * condition and tags list.
 */
package circlet.packages.container.model

data class ContainerHelmChartDependency(val name: String, val version: String, val repository: String?, val condition: String?, val tags: List<String>?)
