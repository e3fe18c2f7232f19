/*
 * Fetches membership events with no filters by running an all-null MembershipEventsResult through
 * the proxy's decorator.
 */
package circlet.client.api.impl

import circlet.client.api.MembershipEvent

suspend internal fun CalendarServiceProxy.membershipEvents(): Array<MembershipEvent> {
    val result = MembershipEventsResult(this, dateFrom=null, dateTo=null, team=null, location=null, role=null)
    val r = decorator.execute { result() }
    return r
}
