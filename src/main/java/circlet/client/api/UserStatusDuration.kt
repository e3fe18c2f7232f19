/*
 * Status time span given either as date-times or as whole dates; the start is optional, but the
 * end is always required.
 */
package circlet.client.api

import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime

sealed class UserStatusDuration {
    data class Time(
        val since: KotlinXDateTime?,
        val till: KotlinXDateTime
    ) : UserStatusDuration()

    data class Days(
        val since: KotlinXDate?,
        val till: KotlinXDate
    ) : UserStatusDuration()

}
