/*
 * Pairs a host with its mapping, compared by value as a data class.
 */
package circlet.pipelines.api

data class DockerExtraHost(
    val host: String,
    val mapping: String,
)
