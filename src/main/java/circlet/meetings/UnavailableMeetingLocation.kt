/*
 * Pairs a location reference with the reasons it cannot be used.
 */
package circlet.meetings

import circlet.client.api.TD_Location
import circlet.platform.api.Ref

data class UnavailableMeetingLocation(val location: Ref<TD_Location>, val reasons: Array<LocationUnavailabilityReason>)
