package circlet.pipelines.common.api

/**
 * Whether a worker serves the whole organization or projects (WorkerScopeFilter filters by the same
 * two cases).
 */
enum class WorkerScope {
    Organization,
    Project
}
