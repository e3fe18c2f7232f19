/*
 * Orders memberships by activeTill with compareValues, so a null end date sorts before any date.
 */
package circlet.teams

import circlet.client.api.TD_Membership

import kotlin.comparisons.compareValues

private class MembershipByActiveTillB : Comparator<TD_Membership> {
    override fun compare(a: TD_Membership, b: TD_Membership) = compareValues(a.activeTill, b.activeTill)
}
