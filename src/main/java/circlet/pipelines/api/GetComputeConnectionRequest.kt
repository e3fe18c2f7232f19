/*
 * Asks for a Kubernetes compute connection, either the embedded one or an external one by
 * identifier.
 */
package circlet.pipelines.api

sealed class GetComputeConnectionRequest {
    sealed class K8s : GetComputeConnectionRequest() {
        object Embedded : GetComputeConnectionRequest.K8s()

        data class External(val identifier: ComputeConnectionIdentifier.K8s) : GetComputeConnectionRequest.K8s()
    }
}
