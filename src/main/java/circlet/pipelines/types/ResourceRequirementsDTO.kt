/*
 * Minimum CPU in millis and minimum memory in bytes; volume size is the only optional minimum.
 */
package circlet.pipelines.types

public data class ResourceRequirementsDTO(
    val minCpuMillis: Long,
    val minMemoryBytes: Long,
    val minVolumeSizeBytes: Long?,
)
