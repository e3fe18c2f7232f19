/*
 * Routing location for issue reports, carrying the label "issues-reports".
 */
package circlet.client.api

import runtime.routing.Location

public class IssueReportLocation(location: String):
    Location(location, label = "issues-reports") {

    public companion object
}
