@file:JvmName("ActivityPeriodsKt")

package circlet.client.api

import circlet.client.api.td.TD_WorkingDays
import circlet.platform.api.KotlinXDate
import circlet.platform.api.today

/**
 * Whether a member's location or team membership is in force on a date: not archived, begun on
 * or before the date, and not ended by it (till is the first day it no longer holds; null means
 * open-ended).
 */
fun isLocationActive(location: TD_MemberLocation, date: KotlinXDate = today()): Boolean =
    !location.archived && isWithin(location.since, location.till, date)

@JvmName("isLocationActiveExt")
fun TD_MemberLocation.isLocationActive(): Boolean = isLocationActive(this)

fun isMembershipActive(membership: TD_Membership, date: KotlinXDate = today()): Boolean =
    !membership.archived && isWithin(membership.since, membership.till, date)

private fun isWithin(since: KotlinXDate?, till: KotlinXDate?, date: KotlinXDate): Boolean =
    (since == null || since <= date) && (till == null || date < till)

/**
 * Whether a working-days schedule covers the date; both its start and end dates are included.
 */
fun TD_WorkingDays.isWithinWorkingDays(date: KotlinXDate): Boolean =
    (startDate == null || startDate <= date) && (endDate == null || date <= endDate)
