/*
 * Carries the detailed record of one managed worker: its status flags, state and timestamps,
 * nested OS, problem and resource records, and its capability strings.
 */
package circlet.pipelines.api

import circlet.platform.api.KotlinXDateTime

data class ManagedWorkerDetailsDTO(
    val id: String,
    val active: Boolean,
    val archived: Boolean,
    val suspended: Boolean,
    val computeResourceKey: String,
    val version: String?,
    val state: String,
    val createTime: KotlinXDateTime,
    val lastAccessTime: KotlinXDateTime?,
    val os: ManagedWorkerOsDTO,
    val problem: ManagedWorkerProblemDTO,
    val resources: ManagedWorkerResourcesDTO,
    val capabilities: List<String>
)
