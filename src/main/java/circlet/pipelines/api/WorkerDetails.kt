/*
 * Holds only a worker's id and name, a slimmer form than WorkerDTO.
 */
package circlet.pipelines.api

data class WorkerDetails(
    val id: String,
    val name: String,
)
