/*
 * External-issue event grouping, per repository, the commits linked to the issue given by its
 * prefix and id.
 */
package circlet.code.api

import circlet.client.api.ExternalIssueEvent
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.serialization.ApiSerializable

@HttpApiDoc
@ApiSerializable
class ExternalIssueLinkedCommitsChanged(
        val issuePrefix: String,
        val repositories: List<ExternalIssueLinkedCommitsForRepo>,
        val issueId: String
) : ExternalIssueEvent
