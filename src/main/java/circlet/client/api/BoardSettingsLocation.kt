/*
 * Route to issue board settings, labelled "issue-boards-settings".
 */
package circlet.client.api

import runtime.routing.Location

class BoardSettingsLocation(location: String) : Location(location, label = "issue-boards-settings") {
    /**
     * Names the five settings tabs.
     */
    enum class Tab {
        INFO, COLUMNS, SWIMLANES, CARDS, BACKLOG
    }
}
