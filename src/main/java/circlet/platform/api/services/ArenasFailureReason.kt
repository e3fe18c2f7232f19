/*
 * Defines the serializable reasons an arena operation can fail, each giving readable text through
 * describe. Objects cover the fixed cases, while Error carries its own message.
 */
package circlet.platform.api.services

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public interface ArenasFailureReason {
    public fun describe() : String

    companion object

    @ApiSerializable
    public object FullLoadDisallowed : ArenasFailureReason {
        override fun describe() = "full load disallowed"
    }

    @ApiSerializable
    public class Error(val message: String) : ArenasFailureReason {
        override fun describe() = message
    }

    @ApiSerializable
    public class AccessDenied : ArenasFailureReason {
        /**
         * AccessDenied is a class, yet any two of its instances are equal, because equality checks
         * only the type.
         */
        override fun equals(other: Any?): Boolean = other is ArenasFailureReason.AccessDenied
        override fun hashCode(): Int = ArenasFailureReason.AccessDenied::class.hashCode()
        override fun describe(): String = "access denied"
    }

    @ApiSerializable
    public object NotFound : ArenasFailureReason {
        override fun describe(): String = "not found"
    }
}
