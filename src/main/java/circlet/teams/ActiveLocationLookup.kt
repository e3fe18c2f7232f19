/*
 * Returns the location of the first active entry in a profile's locations record, or null when no
 * entry is active.
 */
package circlet.teams

import circlet.client.api.ProfileLocationsRecord
import circlet.client.api.TD_Location
import circlet.client.api.isLocationActive
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetimed

internal val ActiveLocationLookup: (Lifetimed, ProfileLocationsRecord) -> Ref<TD_Location>? = { _, record ->
    record.locations.find { it.isLocationActive() }?.location
}
