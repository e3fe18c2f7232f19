/*
 * Groups the Docker image, installation server URL, extra hosts and extra networks for workers.
 */
package circlet.pipelines.api

data class WorkersConfigDTO(
    val dockerImage: String,
    val serverUrlForDockerInstallation: String,
    val extraHosts: List<DockerExtraHost>,
    val extraNetworks: List<String>
)
