/*
 * Pairs a LocalDateTime with an ATimeZone and resolves them to an Instant for ordering, equality,
 * hashing and text. Two values in different zones that name the same moment therefore count as
 * equal.
 */
package circlet.platform.api

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.toInstant

public class KotlinXDateTimeImpl : KotlinXDateTime {

    public final val dateTime: LocalDateTime

    public constructor(dateTime: LocalDateTime, zone: ATimeZone) {
        this.dateTime = dateTime
        this.zone = zone
    }

    public override val zone: ATimeZone

    public override val localDateTime: LocalDateTime
        get() = dateTime

    public override fun compareTo(other: KotlinXDateTime): Int { return this.toInstant().compareTo(other.toInstant()) }

    public override fun toInstant(): Instant { return this.dateTime.toInstant(this.zone.toKotlinTimeZone()) }

    public override fun equals(other: Any?): Boolean { return when {
        this === other -> true
        // Equality holds only between KotlinXDateTimeImpl instances, while compareTo accepts any
        // KotlinXDateTime.
        other !is KotlinXDateTimeImpl -> false
        else -> this.toInstant().equals(other.toInstant())
    } }

    public override fun hashCode(): Int { return toInstant().hashCode() }

    /**
     * Prints the instant rather than the local date-time, so the zone does not appear in the text.
     */
    public override fun toString(): String { return toInstant().toString() }

}
