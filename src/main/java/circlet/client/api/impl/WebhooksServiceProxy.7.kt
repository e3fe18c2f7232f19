package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.CustomGenericSubscriptionIn
import circlet.client.api.SubscriptionDTO
import circlet.client.api.WebhookRecord
import circlet.client.api.WebhooksService
import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Every call builds a JSON body, sends it through the transport under the "WebhooksService" name,
 * and runs inside the decorator.
 */
internal class WebhooksServiceProxy(private val __service: ApiService, private val __decorator : WebhooksServiceApiDecorators) : WebhooksService {
    init {
        // Registers this service together with its API hash
        __service.transport.registerService("WebhooksService", "0bc8634aac1d15526a8e8e59f5d93c9e01a2091c")
    }

    override suspend fun addSubscription(webhookId: ((String)), name: ((String)), application: ((ApplicationIdentifier)?), subscription: ((CustomGenericSubscriptionIn)?)): (SubscriptionDTO) {
        return __decorator.decorate {
        // Passing false to Jackson's node factory normalises decimal values instead of keeping
        // their exact scale.
        val nodeFactory = JsonNodeFactory(false)
        val rootNode = ObjectNode(nodeFactory)
        val root = JsonBuilderContext(rootNode, nodeFactory, objectMapper)
        val applicationValue = root.field("application")
        val applicationNode = ObjectNode(applicationValue.nodeFactory)
        val applicationContext = JsonBuilderContext(applicationNode, applicationValue.nodeFactory, applicationValue.objectMapper)
        // A null application is skipped, but its empty object is still attached to the root below,
        // so the request always carries an "application" field.
        if(application != null) {
            applyApplicationIdentifier(application, applicationContext, __service.serializationRegistry)
        }
        // Attaches the application object to the root; this must run after the identifier has been
        // written into it.
        applicationValue.sink.invoke(applicationNode)
        root.put("webhookId",webhookId)
        root.put("name",name)
        val subscriptionValue = root.field("subscription")
        val subscriptionNode = ObjectNode(subscriptionValue.nodeFactory)
        val subscriptionContext = JsonBuilderContext(subscriptionNode, subscriptionValue.nodeFactory, subscriptionValue.objectMapper)
        // As with application, a null subscription leaves subscriptionNode empty rather than
        // omitting it.
        if(subscription != null) {
            applySubscriptionIn(subscription, subscriptionContext, __service.serializationRegistry)
        }
        // Unlike application, the subscription node is never passed to its sink here; the wrapper
        // receives the sink, the node and the root together, so it decides how the subscription is
        // attached.
        val wrapped = JsonRequestWrapper.buildJsonObjectWrapper(subscriptionValue.sink, subscriptionNode, rootNode)
        // The response is parsed into a SubscriptionDTO; callNotNullDefaults is used because this
        // call always has a result.
        val r = __service.callNotNullDefaults("WebhooksService", "addSubscription", wrapped, true) { element: JsonElement, callContext: CallContext ->
            parseSubscriptionDTO(element, callContext) }
        r
    }
}

        override suspend fun archive(webhookId: ((String)), application: ((ApplicationIdentifier)?)): (Unit) {
        return __decorator.decorate {
        val nodeFactory = JsonNodeFactory(false)
        val rootNode = ObjectNode(nodeFactory)
        val root = JsonBuilderContext(rootNode, nodeFactory, objectMapper)
        val applicationValue = root.field("application")
        val applicationNode = ObjectNode(applicationValue.nodeFactory)
        val applicationContext = JsonBuilderContext(applicationNode, applicationValue.nodeFactory, applicationValue.objectMapper)
        if(application != null) {
            applyApplicationIdentifier(application, applicationContext, __service.serializationRegistry)
        }
        applicationValue.sink.invoke(applicationNode)
        root.put("webhookId",webhookId)
        // There are no nested objects with their own sinks here, so the root is wrapped directly.
        val wrapped = JsonObjectWrapper(rootNode)
        __service.callDefaults("WebhooksService", "archive", wrapped, true)
    }
}

        override suspend fun createWebhook(name: String?, description: String?, contentType: String?, method: String?, enabled: Boolean, retryOnFailure: Boolean, headers: String?, pendingPayloadFields: String?, endpoint: String?, format: String?, charset: String?, tag: String?): Ref<WebhookRecord> {
        return __decorator.decorate {
        val nodeFactory = JsonNodeFactory(false)
        val rootNode = ObjectNode(nodeFactory)
        val root = JsonBuilderContext(rootNode, nodeFactory, objectMapper)
        // Nullable fields are passed to put as they are; no field is skipped when its value is
        // null.
        root.put("name",name)
        root.put("description",description)
        root.put("contentType",contentType)
        root.put("method",method)
        root.put("enabled",enabled)
        root.put("retryOnFailure",retryOnFailure)
        root.put("headers",headers)
        root.put("pendingPayloadFields",pendingPayloadFields)
        root.put("endpoint",endpoint)
        root.put("format",format)
        root.put("charset",charset)
        root.put("tag",tag)
        val wrapped = JsonObjectWrapper(rootNode)
        __service.callNotNullDefaults("WebhooksService", "createWebhook", wrapped, true) { element: JsonElement, callContext: CallContext ->
            parse_Ref_WebhookRecord(element, callContext) }
    }
}
}
