/*
 * Webhook event carrying head changes for a repository in a project.
 */
package circlet.code.api

import circlet.client.api.ProjectKey
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent

@ApiSerializable
class SRepoHeadsWebhookEvent(
    val projectKey: ProjectKey,
    val repository: String,
    val changes: RepoChanges
) : WebhookEvent
