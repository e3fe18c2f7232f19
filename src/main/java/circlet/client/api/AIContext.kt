/*
 * Holds one optional AIContextDetails for API serialization, and equality, hashing and the string
 * form all come from that single field.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.IgnoreTrackingInApiFlagTest

@ApiSerializable
@IgnoreTrackingInApiFlagTest
public class AIContext(
    public val details: AIContextDetails? = null
) {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AIContext) return false

        if (details != other.details) return false

        return true
    }

    public override fun hashCode(): Int {
        // A null details hashes to 0, so any two detail-less contexts are equal and have equal
        // hashes.
        return details?.hashCode() ?: 0
    }

    public override fun toString(): String {
        return "AIContext(details=$details)"
    }
}
