/*
 * Holds a list of per-pool connection and priority items.
 */
package circlet.pipelines.api

data class ComputePoolProjectConfigurationDTO(
    val pools: List<ComputePoolProjectConfigurationItemDTO>
)
