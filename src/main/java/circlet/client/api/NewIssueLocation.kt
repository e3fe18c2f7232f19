/*
 * Defines a location at a path given by the caller, whose label is always "new-issue".
 */
package circlet.client.api

import runtime.routing.Location

class NewIssueLocation(location: String) : Location(location, label = "new-issue")
