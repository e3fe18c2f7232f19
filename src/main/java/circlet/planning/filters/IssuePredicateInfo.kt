/*
 * Holds what a predicate reads for one issue: the issue, its custom field record (which may be
 * null), its topics and its sprints.
 */
package circlet.planning.filters

import circlet.client.api.fields.CustomFieldsRecord
import circlet.planning.Issue
import circlet.planning.IssueSprints
import circlet.planning.IssueTopics

data class IssuePredicateInfo(
    val issue: Issue,
    val customFields: CustomFieldsRecord?,
    val topics: IssueTopics,
    val sprints: IssueSprints,
)
