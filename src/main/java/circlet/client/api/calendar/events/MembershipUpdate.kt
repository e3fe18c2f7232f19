/*
 * Records one dated membership change and its order, optionally with the previous membership;
 * updateKey joins the membership id and change name.
 */
package circlet.client.api.calendar.events

import circlet.client.api.TD_Membership
import circlet.platform.api.KotlinXDate

class MembershipUpdate(
    val order: Int,
    val date: KotlinXDate,
    val membership: TD_Membership,
    val change: MembershipChange,
    val previousMembership: TD_Membership? = null
) {
    val updateKey = "${membership.id}-${change.name}"
}
