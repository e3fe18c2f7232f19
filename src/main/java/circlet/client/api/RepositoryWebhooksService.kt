/*
 * Older suspendable API to create, list, update and delete a repository's webhooks, and to read
 * the available event types and per-webhook statistics.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.OldHttpApi

/**
 * Old "Repository Webhooks Service API"
 */
@OldHttpApi
interface RepositoryWebhooksService : Api {
    suspend fun createWebhook(projectId: String?, repoName: String?, webhook: WebhookDTO?): String

    suspend fun deleteWebhook(projectId: String?, repoName: String?, webhookId: String)

    suspend fun getAvailableWebhookEventTypes(): Array<WebhookEventType>

    /**
     * Statistics are looked up by project and webhook id alone, without a repository name.
     */
    suspend fun getWebhookStats(projectId: String?, webhookId: String): WebhookStatsDTO

    suspend fun getWebhooks(projectId: String?, repoName: String?): Array<WebhookWithIdDTO>

    suspend fun updateWebhook(projectId: String?, repoName: String?, webhook: WebhookWithIdDTO?)
}
