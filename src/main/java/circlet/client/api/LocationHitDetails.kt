/*
 * Serializable hit details for a location: its ref, a list of path refs, and a flag for an exact
 * match.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class LocationHitDetails(val ref: Ref<TD_Location>, val pathRefs: List<Ref<TD_Location>>, val exact: Boolean) :
    EntityHitDetails
