/*
 * Sealed identifier for a compute connection, whose K8s variant wraps a plain id string.
 */
package circlet.pipelines.api

sealed class ComputeConnectionIdentifier {
    data class K8s(val id: String) : ComputeConnectionIdentifier()
}
