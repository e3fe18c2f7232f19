/*
 * Sealed update request whose only case, K8s, allows a null name.
 */
package circlet.pipelines.api

sealed class UpdateComputeConnectionRequest {
    data class K8s(val identifier: ComputeConnectionIdentifier.K8s, val name: String?) : UpdateComputeConnectionRequest()
}
