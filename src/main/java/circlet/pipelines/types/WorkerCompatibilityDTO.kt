/*
 * Holds one worker's id, name, reported info and compatibility result.
 */
package circlet.pipelines.types

import circlet.pipelines.api.WorkerInfoDTO

data class WorkerCompatibilityDTO(
    val id: String,
    val name: String,
    val info: WorkerInfoDTO,
    val compatibilityInfoDTO: CompatibilityInfoDTO
)
