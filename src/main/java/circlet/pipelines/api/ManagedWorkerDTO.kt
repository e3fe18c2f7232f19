/*
 * Summarizes a worker: its active and archived flags, state string, compute resource key and
 * creation time. Access time, error fields and version may be null.
 */
package circlet.pipelines.api

import circlet.platform.api.KotlinXDateTime

data class ManagedWorkerDTO(
    val id : String,
    val active : Boolean,
    val archived : Boolean,
    val state : String,
    val computeResourceKey : String,
    val createTime: KotlinXDateTime,

    val lastAccessTime : KotlinXDateTime?,
    val errorType: String?,
    val errorMessage: String?,

    /* Worker sw version */
    val version: String?
)
