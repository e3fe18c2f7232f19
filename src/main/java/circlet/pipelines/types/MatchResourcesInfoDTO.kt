/*
 * Flags for whether the CPU, memory and volume size requirements each matched.
 */
package circlet.pipelines.types

public data class MatchResourcesInfoDTO(
    val matchCpu: Boolean,
    val matchMemory: Boolean,
    val matchVolumeSize: Boolean,
)
