package circlet.calendar

import circlet.platform.api.KotlinXDate

/**
 * The dates from start to endInclusive, both included; a calendar page covers one such range.
 */
data class ClosedLocalDateRange(
    override val start: KotlinXDate,
    override val endInclusive: KotlinXDate
) : ClosedRange<KotlinXDate>
