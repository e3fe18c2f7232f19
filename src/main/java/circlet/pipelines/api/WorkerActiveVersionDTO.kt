/*
 * A worker version string together with a flag saying whether it is locked.
 */
package circlet.pipelines.api

data class WorkerActiveVersionDTO(
    val version: String,
    val locked: Boolean
)
