/*
 * Capabilities a worker can report, such as Docker or Git support.
 */
package circlet.pipelines.api

enum class WorkerCapability {
    Docker,
    DockerCompose,
    BlockStorage,
    Git
}
