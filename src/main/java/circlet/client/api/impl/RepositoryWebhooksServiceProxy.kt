/*
 * Client proxy for RepositoryWebhooksService. Each method builds its arguments with
 * buildJsonObject, wraps them in JsonObjectWrapper and sends them through service. Methods with a
 * result first declare a suspend parse function and pass it as the parser to callNotNull; the rest
 * use call and return Unit.
 */
package circlet.client.api.impl

import circlet.client.api.RepositoryWebhooksService
import circlet.client.api.WebhookDTO
import circlet.client.api.WebhookEventType
import circlet.client.api.WebhookStatsDTO
import circlet.client.api.WebhookWithIdDTO
import circlet.platform.api.CallContext
import circlet.platform.client.ApiService
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.buildJsonObject

public class RepositoryWebhooksServiceProxy(val service: ApiService) : RepositoryWebhooksService {
    /**
     * projectId and repoName are put as given, null or not; the reply is read as a single text
     * value and returned as the method's String.
     */
    override suspend fun createWebhook(projectId: String?, repoName: String?, webhook: WebhookDTO?): String {
        val RepositoryWebhooksService__createWebhook__result__parse : suspend (JsonElement, CallContext) -> String = { it, it_ -> it.asValue().asText2() }

        val _result = service.callNotNull("RepositoryWebhooksService", "createWebhook", JsonObjectWrapper(buildJsonObject {
            put("projectId", projectId)
            put("repoName", repoName)
            // The webhook is sent as an object, left empty when none is given
            field("webhook").obj {
                webhook?.let { writeWebhookDTO(it, this) }
            }
        }), true, parser = RepositoryWebhooksService__createWebhook__result__parse)

        return _result
    }

    /**
     * webhookId is required, while the two locators are put as given.
     */
    override suspend fun deleteWebhook(projectId: String?, repoName: String?, webhookId: String) {
        service.call("RepositoryWebhooksService", "deleteWebhook", JsonObjectWrapper(buildJsonObject {
            put("projectId", projectId)
            put("repoName", repoName)
            put("webhookId", webhookId)
        }), true)
    }

    override suspend fun getAvailableWebhookEventTypes(): Array<WebhookEventType> {
        // The call context is passed on to the array parser.
        val RepositoryWebhooksService__getAvailableWebhookEventTypes__result__parse : suspend (JsonElement, CallContext) -> Array<WebhookEventType> = { it, ctx -> it.parseWebhookEventTypeArray(ctx) }

        // No arguments are needed, so an empty object is sent.
        val _result = service.callNotNull("RepositoryWebhooksService", "getAvailableWebhookEventTypes", JsonObjectWrapper(buildJsonObject {
        }), true, parser = RepositoryWebhooksService__getAvailableWebhookEventTypes__result__parse)

        return _result
    }

    override suspend fun getWebhookStats(projectId: String?, webhookId: String): WebhookStatsDTO {
        // This parser ignores the call context.
        val RepositoryWebhooksService__getWebhookStats__result__parse : suspend (JsonElement, CallContext) -> WebhookStatsDTO = { it, _ -> it.parseWebhookStatsDTO() }

        val _result = service.callNotNull("RepositoryWebhooksService", "getWebhookStats", JsonObjectWrapper(buildJsonObject {
            // projectId is only sent when given
            projectId?.let { put("projectId", it) }
            put("webhookId", webhookId)
        }), true, parser = RepositoryWebhooksService__getWebhookStats__result__parse)

        return _result
    }

    /**
     * Sends the project and repository and parses the reply into an array of webhooks with ids.
     */
    override suspend fun getWebhooks(projectId: String?, repoName: String?): Array<WebhookWithIdDTO> {
        val RepositoryWebhooksService__getWebhooks__result__parse : suspend (JsonElement, CallContext) -> Array<WebhookWithIdDTO> = { it, ctx -> it.parseWebhookWithIdDTOArray(ctx) }

        val _result = service.callNotNull("RepositoryWebhooksService", "getWebhooks", JsonObjectWrapper(buildJsonObject {
            put("projectId", projectId)
            put("repoName", repoName)
        }), true, parser = RepositoryWebhooksService__getWebhooks__result__parse)

        return _result
    }

    /**
     * Unlike createWebhook, the webhook is written with writeWebhookWithIdDTO; nothing is read
     * from the reply.
     */
    override suspend fun updateWebhook(projectId: String?, repoName: String?, webhook: WebhookWithIdDTO?) {
        service.call("RepositoryWebhooksService", "updateWebhook", JsonObjectWrapper(buildJsonObject {
            put("projectId", projectId)
            put("repoName", repoName)
            // The webhook is sent as an object, left empty when none is given
            field("webhook").obj {
                webhook?.let { writeWebhookWithIdDTO(it, this) }
            }
        }), true)
    }
}
