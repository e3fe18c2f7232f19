/*
 * Pairs a job's id with its display name.
 */
package circlet.pipelines.api

data class JobName(val id: String, val name: String)
