/*
 * Error report pairing an optional message with a required WorkerError type.
 */
package circlet.pipelines.api

data class UpdateErrorDTO(val message: String?, val errorType: WorkerError)
