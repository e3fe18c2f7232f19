package circlet.client.api.impl

import androidx.profileinstaller.d_2
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class GetWebhookStatsResult(private val proxy: GlobalWebhooksServiceProxy, private val webhookId: String?) {

    suspend fun invoke(resumeValue: Any): Any? {
        val nodeFactory = d_2.k(resumeValue, 0)
        val node = ObjectNode(nodeFactory)
        // The id goes under the "webhookId" key of the request object.
        val wrapper = d_2.v(JsonBuilderContext(node, nodeFactory, objectMapper), "webhookId", webhookId, node)
        // Unlike deleteWebhook, a parser is passed here because the reply is WebhookStatsDTO.
        return ApiService.callNotNullDefaults(proxy.service, "GlobalWebhooksService", "getWebhookStats", wrapper, true, GetWebhookStatsResultParser())
    }
}
