/*
 * Pairs a location reference with a flag telling whether it has participants.
 */
package circlet.meetings

import circlet.client.api.TD_Location
import circlet.platform.api.Ref

data class Building(
    val building: Ref<TD_Location>,
    val hasParticipants: Boolean
)
