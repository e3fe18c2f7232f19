/*
 * Sealed Kubernetes connection details with two cases: an external cluster with its own identity,
 * access time and active flag, or an embedded one that holds only a namespace.
 */
package circlet.pipelines.api

import circlet.platform.api.KotlinXDateTime

sealed class K8sComputeConnectionDetailsDTO : ComputeConnectionDetailsDTO() {
    data class External(
        val identifier: ComputeConnectionIdentifier.K8s,

        val name: String,

        val namespace: String,

        val lastAccessTime: KotlinXDateTime?,

        val active: Boolean,
    ) : K8sComputeConnectionDetailsDTO()

    data class Embedded(
        val namespace: String,
    ) : K8sComputeConnectionDetailsDTO()
}
