package circlet.platform.api

import kotlinx.datetime.LocalDate

// Only the serialized form is available; comparison, equality and the local date always throw
public class KotlinXDateCompat : KotlinXDate {

    /**
     * Fails on access, so callers must not rely on this date for this implementation.
     */
    public override val localDate: LocalDate
        get() { throw NullPointerException() }

    public override fun compareTo(other: KotlinXDate): Int { throw NullPointerException() }

    public override fun getAsString(): Any = ADateObsolete(this.toIsoDateString())

    /**
     * Identity still counts as equal; comparing with any other date throws, and non-dates are
     * unequal.
     */
    public override fun equals(other: Any?): Boolean { return if (this === other) true else if (other is KotlinXDate) throw NullPointerException() else false }

    public override fun hashCode(): Int { throw NullPointerException() }

}
