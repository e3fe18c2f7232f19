/*
 * Bundles what a client needs to open an issue board: a nullable board, sprint, settings and field
 * visibility, plus lists of issue placements in swimlanes, issue contents and issue custom fields.
 */
package circlet.planning

import circlet.client.api.fields.CustomFieldsRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class InitialIssueBoardState(
    val board: Ref<BoardRecord>?,
    val sprint: Ref<SprintRecord>?,
    val issuesInSwimlanes: List<Ref<IssueInSwimlaneRecord>>,
    val issueContents: List<Ref<IssueContent>>,
    val issueCFs: List<Ref<CustomFieldsRecord>>,
    val boardSettings: Ref<BoardsSettingsRecord>?,
    val issueFieldVisibility: Ref<TrackerIssueFieldVisibility>?,
)
