/*
 * Calls listJobs2 with all three filters null and casts the result to a string list.
 */
package circlet.pipelines.api.impl

internal suspend fun JobServiceProxy.listJobs2(): kotlin.collections.MutableList<String> {
    val resp = decorator.execute { listJobs2Result(null, null, null) }
    return resp as kotlin.collections.MutableList<String>
}
