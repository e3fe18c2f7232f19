package circlet.pipelines.api

/**
 * Sealed, so a when expression over the request type can be exhaustive without an else branch.
 */
sealed class CreateComputeConnectionRequest {
    class K8s() : CreateComputeConnectionRequest() {
        // No fields are left to compare, so any two instances are equal
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is K8s
        }

        override fun hashCode(): Int = 0

        override fun toString(): String = "K8s(name=null, namespace=null)"
    }
}
