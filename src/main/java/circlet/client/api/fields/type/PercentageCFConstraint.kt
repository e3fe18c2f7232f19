/*
 * Constraint marker for percentage fields; it carries no settings, so any two instances are equal
 * and share hash code 0.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFConstraint
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class PercentageCFConstraint : CFConstraint(percentageTag) {
    override fun equals(other: Any?): Boolean = other is PercentageCFConstraint

    override fun hashCode(): Int = 0
}
