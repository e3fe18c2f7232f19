/*
 * Wraps a project principal as a sortable item for a batch source. The key is the user id,
 * application id, service key (or its name when the key is null) or email, depending on the kind
 * of principal. The priority ranks users above applications above every other kind. Equality and
 * hashing depend only on the wrapped principal.
 */
package circlet.principals

import circlet.client.api.CApplicationPrincipalDetails
import circlet.client.api.CBuiltInServicePrincipalDetails
import circlet.client.api.CUserPrincipalDetails
import circlet.client.api.CUserWithEmailPrincipalDetails
import runtime.batchSource.SortableItem

class WeightedPrincipal(val principal: ProjectPrincipal) : SortableItem {
    override val key: String
    private val weight: Int

    init {
        val details = principal.principal.details
        // Principal kinds not matched here all share the empty string as their key.
        key =
            when (details) {
                is CUserPrincipalDetails -> details.user.id
                is CApplicationPrincipalDetails -> details.app.id
                is CBuiltInServicePrincipalDetails -> details.key ?: details.name
                is CUserWithEmailPrincipalDetails -> details.email
                else -> ""
            }
        // Users get 2, applications get 1 and every other kind gets 0, so a user outranks an
        // application wherever priority decides order.
        weight = when (details) {
            is CUserPrincipalDetails -> 2
            is CApplicationPrincipalDetails -> 1
            else -> 0
        }
    }

    override val priority: Int get() = weight

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeightedPrincipal) return false

        // Key and weight are derived from the principal, so comparing the principal alone is
        // enough.
        if (principal != other.principal) return false

        return true
    }

    override fun hashCode(): Int {
        return principal.hashCode()
    }

    override fun toString(): String {
        return "WeightedPrincipal(principal=$principal)"
    }
}
