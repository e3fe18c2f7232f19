/*
 * A profile subpage location whose label is the given slot.
 */
package circlet.client.api

import runtime.routing.Location

class OrgMemberLocationWithTabs(location: String, slot: String?) : Location(location, label = slot) {
    /**
     * A null tab throws; otherwise its enum name is passed under the tab key.
     */
    fun withTab(tab: EditProfileTab?): Location = withParameters(mapOf("tab" to tab!!.name))
}
