/*
 * Enumerates job statuses, with ALL next to ACTUAL and OUTDATED.
 */
package circlet.pipelines.api

enum class JobStatus {
    ACTUAL,
    OUTDATED,
    ALL
}
