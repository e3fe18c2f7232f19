/*
 * Routing location for issues, labelled "issues", with settings and reports sub-locations beneath
 * it.
 */
package circlet.client.api

import runtime.routing.Location

public class IssuesLocation(location: String) : Location(location, label = "issues") {
    /**
     * Built only on first access, by appending "settings" to this location's path.
     */
    public val settings : Lazy<IssueSettingsLocation> = lazy { IssueSettingsLocation(appendPath("settings")) }
    public val reports : Lazy<IssueReportLocation> = lazy { IssueReportLocation(appendPath("reports")) }

    public companion object
}
