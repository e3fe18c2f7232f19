/*
 * An integer constraint with an optional lower bound, an optional upper bound and an optional
 * custom message, which together produce a user-facing validation text.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFConstraint
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public data class IntCFConstraint(public val min: Int?, public val max: Int?, public val message: String?) : CFConstraint(integerTag) {
    public val validationMessage: String
        get() = if (message != null) {
            message
        } else {
            if (min == null && max != null) {
                "Enter a value equal to or less than $max"
            } else if (min != null && max == null) {
                "Enter a value equal to or greater than $min"
            } else if (min != null && max != null) {
                "Enter a value between $min and $max"
            } else ""
        }
}
