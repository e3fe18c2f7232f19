/*
 * Value type for a span of non-working days between two dates, plus two edge flags.
 */
package circlet.client.api

import circlet.platform.api.KotlinXDate

data class NonWorkingDays(
    val since: KotlinXDate,
    val till: KotlinXDate,
    val startsEarlier: Boolean,
    val endsLater: Boolean
)
