/*
 * Enumerates eight states a worker can be in, from Healthy to NotInitialized.
 */
package circlet.pipelines.api

enum class WorkerStatus {
    Healthy,
    Disconnected,
    Unhealthy,
    Suspended,
    GracefulShutdown,
    Locked,
    WithWarning,
    NotInitialized
}
