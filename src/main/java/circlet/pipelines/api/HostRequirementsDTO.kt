/*
 * Host requirements: optional OS, minimum CPU and memory, plus worker tags.
 */
package circlet.pipelines.api

data class HostRequirementsDTO(
    val osType: OsType?,
    val workerTags: List<String>,
    val minCpu: ResourceValue?,
    val minMemory: ResourceValue?
)
