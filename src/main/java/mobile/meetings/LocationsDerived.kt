/*
 * Declares locations as a private XTrackableLifetimed receiver lambda returning a TD_Location
 * list.
 */
package mobile.meetings

import circlet.client.api.TD_Location
import runtime.reactive.XTrackableLifetimed

private val locations: XTrackableLifetimed.() -> List<TD_Location> = {
    TODO()
}
