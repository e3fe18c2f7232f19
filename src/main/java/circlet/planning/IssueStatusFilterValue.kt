/*
 * AnyOf filter value for a pair of status key and value strings. Both equals and hashCode use the
 * pair, so instances with equal strings count as one in sets.
 */
package circlet.planning

import circlet.client.api.search.AnyOfFilterValue
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class IssueStatusFilterValue(val key: String, val value: String): AnyOfFilterValue {
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is IssueStatusFilterValue -> key == other.key && value == other.value
            else -> false
        }
    }

    override fun hashCode(): Int {
        return key.hashCode() xor value.hashCode()
    }
}
