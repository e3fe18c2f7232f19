/*
 * Declares a STATE-type metrics group with one snapshot event made up only of count columns. These
 * counts describe how external issue trackers and their projects are connected to the Space
 * organization. Unlike ExternalIssueMetrics, this group and its event are keyed by id rather than
 * name.
 */
package circlet.client.api.metrics

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup

object ExternalIssueStateMetrics : MetricsEventGroup(
    id = "external-issues-state",
    description = "External issue tracker related state events",
    type = MetricsEventGroup.Type.STATE,
) {

    object ExternalIssueTrackersState : MetricsEvent(
        group = ExternalIssueStateMetrics,
        id = "external-issue-trackers",
        description = "External issue trackers state",
    ) {
        val totalTrackersColumn = countColumn(
            name = "totalTrackers",
            description = "Total number of external issue trackers connected to Space org"
        )
        val totalExternalTrackerProjectsColumn = countColumn(
            name = "totalExternalTrackerProjects",
            description = "Total number of external issue tracker projects connected to Space org"
        )
        /**
         * By the descriptions, the next column narrows this count to links into private Space
         * projects.
         */
        val totalExternal2SpaceProjectLinksColumn = countColumn(
            name = "totalExternal2SpaceProjectLinks",
            description = "Total number of external issue tracker projects connected to Space projects"
        )
        val totalExternal2PrivateSpaceProjectLinksColumn = countColumn(
            name = "totalExternal2PrivateSpaceProjectLinks",
            description = "Total number of external issue tracker projects connected to private Space projects"
        )
    }
}
