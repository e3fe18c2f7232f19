/*
 * Routing location for issue settings, labelled "issues-settings", with an enum naming the
 * settings tabs.
 */
package circlet.client.api

import runtime.routing.Location

public class IssueSettingsLocation(location: String):
    Location(location, label = "issues-settings") {

    public companion object

    public enum class Tab {
        ISSUE_FIELDS,
        STATUSES,
        TAGS,
        CUSTOM_FIELDS,
        IMPORT_HISTORY,
        INTERNAL,
        TIME_TRACKING,
        ;

    }

}
