/*
 * Models Kubernetes compute connections in two forms. External ones carry an identifier, name,
 * namespace and active flag, while embedded ones carry only a namespace.
 */
package circlet.pipelines.api

sealed class K8sComputeConnectionDTO : ComputeConnectionDTO() {
    data class External(
        val identifier: ComputeConnectionIdentifier.K8s,
        val name: String,
        val namespace: String,
        val active: Boolean,
    ) : K8sComputeConnectionDTO()

    data class Embedded(
        val namespace: String,
    ) : K8sComputeConnectionDTO()
}
