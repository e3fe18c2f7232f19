/*
 * Builds createWebhook requests and returns the new webhook's result as text. CreateWebhookResult
 * nests a "webhook" object inside the request body and sends it to GlobalWebhooksService through
 * the proxy's service, with CreateWebhookResultParser reading the reply. The createWebhookResult
 * extension builds a fuller WebhooksService body with the obj/str/bool/array builder instead. In
 * that body, optional fields are written only when non-null, and three of them are preceded by an
 * API flag check.
 */
package circlet.client.api.impl

import runtime.json.element
import androidx.profileinstaller.CommonHelpers
import circlet.client.api.WebhookDTO
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import circlet.client.api.EndpointAuthCreateDTO
import circlet.client.api.EndpointCreateDTO
import circlet.client.api.SubscriptionDefinition
import circlet.client.api.WebhooksService
import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.client.circlet.platform.client.requireApiFlag
import runtime.json.asText
import runtime.json.asValue

/**
 * Holds the proxy whose service sends the call, and an optional webhook DTO for the body.
 */
internal class CreateWebhookResult(private val proxy: GlobalWebhooksServiceProxy, private val dto: WebhookDTO?) {

    suspend fun invoke(resumeValue: Any): String? {
        val nodeFactory = CommonHelpers.newNodeFactory(resumeValue, 0)
        val node = ObjectNode(nodeFactory)
        // The nested object reaches the outer body only through this context's sink, so the sink
        // must be called after the nested node is filled.
        val webhookContext = JsonBuilderContext(node, nodeFactory, objectMapper).field("webhook")
        val nodeFactory0 = webhookContext.nodeFactory
        val webhookNode = CommonHelpers.newObjectNode(nodeFactory0, nodeFactory0)
        JsonBuilderContext(webhookNode, nodeFactory0, webhookContext.mapper)
        if (dto != null) {
            // Writing the webhook fields always fails here.
            throw NullPointerException()
        }
        // With dto null, nothing is written into webhookNode before it is attached under
        // "webhook".
        webhookContext.sink.invoke(webhookNode)
        val wrapper = JsonObjectWrapper(node)
        // The reply goes through CreateWebhookResultParser, so the caller gets the reply's text
        // value.
        return proxy.service.callNotNull( "GlobalWebhooksService", "createWebhook", wrapper, true, null, CreateWebhookResultParser())
    }
}

/**
 * name, enabled, doRetries and acceptedHttpResponseCodes are always written; every other parameter
 * adds its field only when it is non-null.
 */
internal suspend fun WebhooksServiceProxy.createWebhookResult(
    name: String,
    description: String? = null,
    endpoint: EndpointCreateDTO? = null,
    endpointAuth: EndpointAuthCreateDTO? = null,
    enabled: Boolean,
    doRetries: Boolean,
    payloadFields: String? = null,
    payloadTemplate: String? = null,
    subscriptions: List<SubscriptionDefinition>? = null,
    application: ApplicationIdentifier? = null,
    acceptedHttpResponseCodes: List<Int>,
) : String {
    // The reply is read as a single JSON value and returned as its text.
    return service.executeWithResult("WebhooksService", "createWebhook",
        obj {
            // The "application" key is always present; when application is null it holds an empty
            // object.
            obj("application") {
                if (application != null) {
                    serializeApplicationIdentifier(application, this, service.serializationRegistry)
                }
            }
            str("name", name)
            if (description != null) {
                str("description", description)
            }
            if (endpoint != null) {
                // Only the SSL verification flag is sent for the endpoint.
                obj("endpoint") {
                    // For example, a non-null endpoint produces "endpoint": {"sslVerification":
                    // ...} and nothing more.
                    bool("sslVerification", endpoint.sslVerification)
                }
            }
            if (endpointAuth != null) {
                obj("endpointAuth") {
                    // "appLevelAuth" is always written inside "endpointAuth" and stays an empty
                    // object when the DTO has no app-level auth.
                    obj("appLevelAuth") {
                        if (endpointAuth.appLevelAuth != null) {
                            // The property is re-read with !! because the null check above does
                            // not smart-cast it.
                            serializeEndpointAuthCreate(endpointAuth.appLevelAuth!!, this, service.serializationRegistry)
                        }
                    }
                    if (endpointAuth.sslKeystore != null) {
                        obj("sslKeystore") {
                            // The credential is stored under the same key as its parent, giving
                            // sslKeystore.sslKeystore in the body.
                            str("sslKeystore", endpointAuth.sslKeystore!!.credential)
                        }
                    }
                }
            }
            bool("enabled", enabled)
            // Codes are written in list order; an empty list gives an empty array.
            array("acceptedHttpResponseCodes") {
                for (it in acceptedHttpResponseCodes) {
                    element(it)
                }
            }
            bool("doRetries", doRetries)
            if (payloadFields != null) {
                // The flag check runs before the field is written, and only when payloadFields is
                // given.
                WebhooksService.Flags.PayloadFields.requireApiFlag(service)
                str("payloadFields", payloadFields)
            }
            if (payloadTemplate != null) {
                WebhooksService.Flags.PayloadTemplates.requireApiFlag(service)
                str("payloadTemplate", payloadTemplate)
            }
            if (subscriptions != null) {
                // Subscriptions are guarded by the payload templates flag as well.
                WebhooksService.Flags.PayloadTemplates.requireApiFlag(service)
                array("subscriptions") {
                    for (it in subscriptions) {
                        obj() {
                            // Each subscription becomes its own object, in list order.
                            serializeSubscriptionDefinition(it, this, service.serializationRegistry)
                        }
                    }
                }
            }
        }, true) { json, _ -> json.asValue().asText() }
}
