/*
 * One pool entry, giving whether it is connected and at what priority.
 */
package circlet.pipelines.api

import circlet.pipelines.common.api.ComputePoolKey

data class ComputePoolProjectConfigurationItemDTO(
    val computePoolKey: ComputePoolKey,
    val connected: Boolean,
    val priority: Int
)
