/*
 * Turns a profile's locations record into clickable list items. Active entries are sorted newest
 * first by their since value, and each location reference is resolved; references that resolve to
 * null are dropped. Each path becomes a slash-separated label, and a click opens that location's
 * team page URL under the given base URL.
 */
package circlet.android.ui.profile.converters

import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.profile.profileScreen.ProfileContract
import circlet.client.api.Navigator
import circlet.client.api.ProfileLocationsRecord
import circlet.client.api.TD_Location
import circlet.client.api.TD_MemberLocation
import circlet.client.api.isLocationActive
import circlet.platform.client.resolveAsync
import circlet.teams.locationPath
import runtime.routing.Location

suspend fun getLocationItems(
    record: ProfileLocationsRecord?,
    navigation: Navigation,
    baseUrl: String
): List<ProfileContract.ProfileListItem> {
    if (record == null) return emptyList()
    val result = mutableListOf<ProfileContract.ProfileListItem>()
    val activeLocations = record.locations.filter { isLocationActive(it) }.sortedByDescending { it.since }
    val locations = activeLocations.map { it.location }
        .map { it.resolveAsync(true) }
        .filterNotNull()
    for (location in locations) {
        val path: List<TD_Location> = location.locationPath()
        // A location whose path names are all blank gets no item, so the list never shows an empty
        // label.
        if (path.any { !it.name.isBlank() }) {
            val text = path
                .joinToString(separator = "\u00A0/ ") {
                    it.name.replace(' ', '\u00A0')
                }
            val onClick: () -> Unit = {
                val href = Navigator.team(location = "${location.name}-${location.id}")
                navigation.openUrl(href.absoluteHref(baseUrl))
            }
            result += ProfileContract.ProfileListItem.Location(text, onClick)
        }
    }
    return result
}
