/*
 * Checks day-range rules of member data. A member location is active from its since day up to, but
 * not including, its till day. A missing bound leaves that side open, and archiving turns the
 * location off. A working-days span, by contrast, includes both its first and last day.
 */
package circlet.client.api

import circlet.client.api.td.TD_WorkingDays
import circlet.platform.api.Ref
import circlet.platform.api.WorkingDaysSpec
import circlet.platform.api.toKotlinXDate
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ActivityPeriodsTest {
    /**
     * All test days fall in one month, so n is simply the day of the month and each comparison
     * reduces to day numbers.
     */
    private fun day(n: Int) = LocalDate(2026, 3, n).toKotlinXDate()

    @Test
    fun aLocationHoldsUntilItsTillDayButWorkingDaysIncludeTheirEndDay() {
        fun location(since: Int?, till: Int?, archived: Boolean) =
            TD_MemberLocation("l", Ref("loc", "a"), null, since?.let(::day), till?.let(::day), Ref("m", "a"), archived)
        // With since 10 and till 20: day 9 is before the span, days 10 and 19 are inside, and day
        // 20 is already out.
        assertEquals(listOf(false, true, true, false), listOf(9, 10, 19, 20).map { isLocationActive(location(10, 20, false), day(it)) })
        assertTrue(isLocationActive(location(null, null, false), day(1)))
        assertFalse(isLocationActive(location(null, null, true), day(1)))

        val workingDays = TD_WorkingDays("w", day(10), day(20), WorkingDaysSpec(emptyArray()))
        // For the span from day 10 to day 20, day 20 is still within, unlike the location's till
        // day; day 21 is not.
        assertEquals(listOf(false, true, true, false), listOf(9, 10, 20, 21).map { workingDays.isWithinWorkingDays(day(it)) })
    }
}
