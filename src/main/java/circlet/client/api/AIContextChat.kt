/*
 * Implements AIContextDetails as a serializable pair of optional channel and message strings,
 * which are compared, hashed and printed by both fields.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.IgnoreTrackingInApiFlagTest

@ApiSerializable
@IgnoreTrackingInApiFlagTest
public class AIContextChat(
    public val channel: String? = null,
    public val message: String? = null
) : AIContextDetails {
    public override fun toString(): String {
        return "AIContextChat(channel=$channel, message=$message)"
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AIContextChat) return false

        if (channel != other.channel) return false
        if (message != other.message) return false

        return true
    }

    public override fun hashCode(): Int {
        var result = channel?.hashCode() ?: 0
        // Folds message into the channel hash with the multiplier 31, and a null counts as 0, so
        // with both null the result is 31*0+0 = 0.
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }
}
