/*
 * Names a compute pool for a worker and identifies it by a ComputePoolKey.
 */
package circlet.pipelines.api

import circlet.pipelines.common.api.ComputePoolKey

data class WorkerComputePoolDTO(
    val key: ComputePoolKey,
    val name: String
)
