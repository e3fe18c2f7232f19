/*
 * Reports a worker's free volume space, memory bytes and CPU millis.
 */
package circlet.pipelines.api

data class ManagedWorkerResourcesDTO(
    val volumeFreeSpace: Long,
    val memoryBytes: Long,
    val cpuMillis: Int
)
