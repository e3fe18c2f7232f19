/*
 * Unfurl context naming a commit message by project id, repository name and commit id, compared by
 * value as a data class.
 */
package circlet.code.api

import circlet.client.api.apps.ApplicationUnfurlContext
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.serialization.ApiSerializable

@HttpApiDoc
@ApiSerializable
data class CommitMessageUnfurlContext(
        val projectId: String,
        val repo: String,
        val commitId: String
) : ApplicationUnfurlContext
