/*
 * Size of one Kubernetes resource, with CPU in millicores, memory and optional volume in bytes,
 * and which uses it suits.
 */
package circlet.pipelines.api

data class K8sComputeResourceDTO(
    val id: String,

    val key: String,

    val name: String,

    val cpuMillis: Int,

    val memoryBytes: Long,

    val volumeSizeBytes: Long?,

    val suitableForCompute: Boolean,

    val suitableForRd: Boolean,

    val namespace: String?,
)
