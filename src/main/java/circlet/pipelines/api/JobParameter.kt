/*
 * Holds one name and value pair passed to a job.
 */
package circlet.pipelines.api

data class JobParameter(val name: String, val value: String)
