/*
 * Webhook payload describing a code review: optional metadata and review reference, project key,
 * title, branch names and a draft flag.
 */
package circlet.code.api

import circlet.client.api.KMetaMod
import circlet.client.api.ProjectKey
import circlet.platform.api.Ref
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent

@ApiSerializable
class CodeReviewWebhookEvent(
    val meta: KMetaMod?,
    val review: Ref<CodeReviewRecord>?,
    @HttpApiDeprecated
    val projectKey: ProjectKey,
    val title: String,
    @HttpApiDeprecated
    val sourceBranch: String,
    @HttpApiDeprecated
    val targetBranch: String,
    @HttpApiDeprecated
    val draft: Boolean
) : WebhookEvent
