/*
 * Declares a serializable date-time as a local date-time plus a time zone, comparable and
 * convertible to an Instant.
 */
package circlet.platform.api

import circlet.platform.api.serialization.ApiSerializable
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime

@ApiSerializable
public interface KotlinXDateTime : Comparable<KotlinXDateTime> {

    public val zone: ATimeZone

    public val localDateTime: LocalDateTime

    public fun toInstant(): Instant
}
