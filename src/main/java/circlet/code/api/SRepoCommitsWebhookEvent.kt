/*
 * Webhook event carrying a commit with its changes, together with the project key and repository
 * name.
 */
package circlet.code.api

import circlet.client.api.GitCommitInfoWithChanges
import circlet.client.api.ProjectKey
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent

@ApiSerializable
class SRepoCommitsWebhookEvent(
    val projectKey: ProjectKey,
    val repository: String,
    val commit : GitCommitInfoWithChanges
) : WebhookEvent
