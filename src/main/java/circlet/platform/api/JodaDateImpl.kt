/*
 * Inline wrapper over a LocalDate; compareTo orders two JodaDates by their wrapped dates.
 */
package circlet.platform.api

import org.joda.time.LocalDate

import platform.db.annotations.DbSerializable

@JvmInline
@DbSerializable
value class JodaDateImpl(override val date: LocalDate) : JodaDate {
    override fun compareTo(other: JodaDate): Int = date.compareTo(other.date)
}
