/*
 * A JodaDate that stores no date: reading date or comparing it throws NullPointerException, just
 * as JodaDateTimeImpl fails on compare.
 */
package circlet.platform.api

import org.joda.time.LocalDate

import platform.db.annotations.DbSerializable

@DbSerializable
@Suppress("ExtractKotlinInterface")
class JodaDateCompat : JodaDate {
    override fun compareTo(other: JodaDate): Int {
        throw NullPointerException()
    }

    override val date: LocalDate
        get() = throw NullPointerException()
}
