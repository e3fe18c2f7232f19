/*
 * Sorts items by TD_MemberLocation since in descending order, casting each item to
 * TD_MemberLocation.
 */
package circlet.m2

import circlet.client.api.TD_MemberLocation

import kotlin.comparisons.compareValues

class ContactTimeZoneComparator<T>() : Comparator<T> {

    override fun compare(a: T, b: T): Int = compareValues((b as TD_MemberLocation).since, (a as TD_MemberLocation).since)
}
