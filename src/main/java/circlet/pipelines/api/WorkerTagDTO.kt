/*
 * Wraps a single worker tag, identified only by its name string.
 */
package circlet.pipelines.api

data class WorkerTagDTO(
    val name: String
)
