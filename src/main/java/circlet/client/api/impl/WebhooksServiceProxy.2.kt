package circlet.client.api.impl

import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.JsonNode
import runtime.json.asText2
import runtime.json.asValue

/**
 * Proxy for the "WebhooksService" API: each method wraps one remote call in decorator.decorate and
 * sends its arguments as a JSON object.
 */
class WebhooksServiceProxy(
    private val service: ApiService,
    private val decorator: CallDecorator
) {

    suspend fun getOverridableHeaders(webhookId: String, application: ApplicationIdentifier?): List<JsonNode> =
        decorator.decorate {
            // callNotNull is passed true and a parser of the reply, unlike getSigningKey, which
            // uses callWithParser with no flag.
            service.callNotNull(
                "WebhooksService",
                "getOverridableHeaders",
                newObjectNode {
                    // The "application" key is always sent; when application is null it holds an
                    // empty object rather than being omitted.
                    addObject("application") {
                        application?.let { writeApplicationIdentifier(it, this, service.serializationRegistry) }
                    }
                    put("webhookId", webhookId)
                },
                true
            ) { v, c -> parseOverridableHeaders(v, c) }
        }

    suspend fun getSigningKey(webhookId: String, application: ApplicationIdentifier?): String =
        decorator.decorate {
            // The reply is read as a single value and returned as its text.
            service.callWithParser(
                "WebhooksService",
                "getSigningKey",
                newObjectNode {
                    addObject("application") {
                        application?.let { writeApplicationIdentifier(it, this, service.serializationRegistry) }
                    }
                    put("webhookId", webhookId)
                }
            ) { v, _ ->
                v.asValue().asText2()
            }
        }

    suspend fun getSubscriptions(webhookId: String, application: ApplicationIdentifier?): List<JsonNode> =
        decorator.decorate {
            service.callNotNull(
                "WebhooksService",
                "getSubscriptions",
                newObjectNode {
                    addObject("application") {
                        application?.let { writeApplicationIdentifier(it, this, service.serializationRegistry) }
                    }
                    put("webhookId", webhookId)
                },
                true
            ) { v, c -> parseSubscriptions(v, c) }
        }
}
