/*
 * Wraps a kotlinx LocalDate as a KotlinXDate and takes its ordering, equality and hash from that
 * date, rendering it as ISO text.
 */
package circlet.platform.api

import kotlinx.datetime.LocalDate

public class KotlinXDateImpl : KotlinXDate {

    public final val date: LocalDate

    public constructor(date: LocalDate) {
        this.date = date
    }

    public override val localDate: LocalDate
        get() = date

    /**
     * Reads other.localDate, so comparing against a KotlinXDateCompat throws NullPointerException.
     */
    public override fun compareTo(other: KotlinXDate): Int { return this.date.compareTo(other.localDate) }

    public override fun getAsString(): Any { return date.toString() }

    public override fun equals(other: Any?): Boolean { return if (this === other) true else if (other is KotlinXDate) this.date.equals(other.localDate) else false }

    public override fun hashCode(): Int { return date.hashCode() }

    public override fun toString(): String { return date.toString() }

}
