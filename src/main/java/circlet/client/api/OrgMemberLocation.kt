/*
 * Builds the route tree for an organization member's profile. Each property derives a child
 * location from this one through appendPath, and lazy builds and caches it on first access. All
 * edit routes share the edit path and differ only by label slot and tab parameter. Settings pages
 * use OrgMemberLocationWithTabs with no label, and the other pages are plain Location,
 * DraftsLocation or TablesLocation instances.
 */
package circlet.client.api

import runtime.routing.Location

/**
 * The root of a member profile carries the label profile.
 */
class OrgMemberLocation(location: String) : Location(location, label = "profile") {

    /**
     * The documents path is wrapped in a Location only to read its pathWithQuery string, which
     * DraftsLocation takes along with the name ProfileDocuments.
     */
    val documents by lazy { DraftsLocation(Location(appendPath("documents")).pathWithQuery, "ProfileDocuments") }
    val edit by lazy { OrgMemberLocationWithTabs(location = appendPath("edit"), slot = "edit-profile") }

    val editContacts by lazy {
        // The result is the Location returned by withTab, not an OrgMemberLocationWithTabs, so
        // withTab cannot be called on it again.
        OrgMemberLocationWithTabs(appendPath("edit"), slot = "edit-contacts")
            .withTab(EditProfileTab.Contacts)
    }
    val editLanguages by lazy {
        OrgMemberLocationWithTabs(appendPath("edit"), slot = "edit-languages")
            .withTab(EditProfileTab.Languages)
    }

    val editWorkingDays by lazy {
        OrgMemberLocationWithTabs(appendPath("edit"), slot = "edit-workingdays")
            .withTab(EditProfileTab.WorkingHours)
    }
    val editLocations by lazy {
        OrgMemberLocationWithTabs(appendPath("edit"), slot = "edit-locations")
            .withTab(EditProfileTab.Locations)
    }
    val editTeams by lazy {
        OrgMemberLocationWithTabs(appendPath("edit"), slot = "edit-teams")
            .withTab(EditProfileTab.Teams)
    }

    val notifications by lazy { OrgMemberLocationWithTabs(location = appendPath("notifications"), slot = null) }
    val preferences by lazy { OrgMemberLocationWithTabs(location = appendPath("preferences"), slot = null) }
    val chats by lazy { OrgMemberLocationWithTabs(location = appendPath("chats"), slot = null) }
    val security by lazy { OrgMemberLocationWithTabs(location = appendPath("security"), slot = null) }
    val authentication by lazy { OrgMemberLocationWithTabs(location = appendPath("authentication"), slot = null) }

    val activity by lazy { Location(appendPath("activity")) }
    val issues by lazy { Location(appendPath("issues")) }
    val meetings by lazy { Location(appendPath("meetings")) }

    val calendar by lazy { Location(appendPath("calendar")) }

    /**
     * Unlike activity, issues, meetings and calendar, these routes carry a label equal to their
     * path segment.
     */
    val subscriptions by lazy { Location(appendPath("subscriptions"), label = "subscriptions") }
    val locations by lazy { Location(appendPath("locations"), label = "locations") }
    val teams by lazy { Location(appendPath("teams"), label = "teams") }
    val absences by lazy { Location(appendPath("absences"), label = "absences") }
    val publicKeys by lazy { Location(appendPath("public-keys"), label = "public-keys") }
    val rdWorkspaces by lazy { Location(appendPath("rd")) }
    val tables by lazy { TablesLocation(location = appendPath("tables")) }

    companion object
}
