/*
 * Builds the JSON request body for the webhook service's updateSubscription call and sends it
 * through the proxy's service. The two ids are written as plain strings. Identifier, name, enabled
 * and subscription are each written inside their own object field, using the serialization
 * registry taken from proxy.service. Callers construct an instance and then invoke it once per
 * request.
 */
package circlet.client.api.impl

import circlet.client.api.CustomGenericSubscriptionIn
import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.api.KOption
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Holds the arguments of one updateSubscription request. A null identifier, name, enabled or
 * subscription still opens that field's object but writes nothing inside it.
 */
internal class UpdateSubscriptionResult(
    private val proxy: WebhooksServiceProxy,
    private val webhookId: String,
    private val subscriptionId: String,
    private val identifier: ApplicationIdentifier?,
    private val name: KOption<String>?,
    private val enabled: KOption<Boolean>?,
    private val subscription: KOption<CustomGenericSubscriptionIn>?
) {
    /**
     * Builds the body in a fresh ObjectNode on each call, so repeated invokes never share state.
     * The node is handed to the service only after all six fields are written.
     */
    suspend operator fun invoke(): Any? {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val json = JsonBuilderContext(node, factory, objectMapper)
        json.objectField("application") {
            if (identifier != null) {
                val __identifier_service_serializationRegistry: ExtendableSerializationRegistry = proxy.service.serializationRegistry
                serializeApplicationIdentifier(identifier, this, __identifier_service_serializationRegistry)
            }
        }
        json.stringField("webhookId", webhookId)
        json.stringField("subscriptionId", subscriptionId)
        json.objectField("name") {
            if (name != null) {
                val __name_service_serializationRegistry: ExtendableSerializationRegistry = proxy.service.serializationRegistry
                writeString(name, this, __name_service_serializationRegistry)
            }
        }
        json.objectField("enabled") {
            if (enabled != null) {
                val __enabled_service_serializationRegistry: ExtendableSerializationRegistry = proxy.service.serializationRegistry
                writeBoolean(enabled, this, __enabled_service_serializationRegistry)
            }
        }
        json.objectField("subscription") {
            if (subscription != null) {
                val __subscription_service_serializationRegistry: ExtendableSerializationRegistry = proxy.service.serializationRegistry
                // The hasValue flag is always written when the option is present, even if no value
                // object follows. Absence of the whole option is shown instead by the empty
                // subscription object.
                booleanField(subscription.hasValue, "hasValue")
                // The value sub-object is added only when the option carries a non-null value.
                subscription?.value?.let {
                    objectField("value") {
                        writeCustomGenericSubscription(it, this, __subscription_service_serializationRegistry)
                    }
                }
            }
        }
        // Sends the body to the updateSubscription method of WebhooksService with a new
        // UpdateSubscriptionCallback, and returns whatever that call yields.
        return proxy.service.callNotNull("WebhooksService", "updateSubscription", JsonObjectWrapper(node), true, null, UpdateSubscriptionCallback())
    }
}
