/*
 * Builds and sends the request body of WebhooksService.updateWebhook from a set of optional
 * changes. A caller constructs the class with the proxy, the webhook id and one nullable KOption
 * for each changeable setting, then invokes it. invoke writes every field into one Jackson
 * ObjectNode in a fixed order and passes it to the proxy's service. A null option still writes its
 * field, as an empty object, so every key is sent. A given option is written inside that object,
 * either by a shared writer or, for endpoint, endpointAuth and the accepted codes, inline as
 * hasValue plus value.
 */
package circlet.client.api.impl

import circlet.client.api.EndpointAuthUpdateDTO
import circlet.client.api.ExternalEndpointUpdateDTO
import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.api.KOption
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Holds one pending update: nothing is sent until invoke runs, and each invocation builds and
 * sends the whole body again.
 */
internal class WebhooksServiceProxyUpdateWebhookResult(
    private val proxy: WebhooksServiceProxy,
    private val webhookId: String,
    private val identifier: ApplicationIdentifier?,
    private val name: KOption<String>?,
    private val description: KOption<String>?,
    private val enabled: KOption<Boolean>?,
    private val endpoint: KOption<ExternalEndpointUpdateDTO>?,
    private val endpointAuth: KOption<EndpointAuthUpdateDTO>?,
    private val acceptedHttpResponseCodes: KOption<List<Int>>?,
    private val doRetries: KOption<Boolean>?,
    private val payloadFields: KOption<String>?,
    private val payloadTemplate: KOption<String>?
) {
    /**
     * Creates a fresh factory, node and builder on every call, so invocations share no JSON state;
     * the reply of the service call is not read.
     */
    suspend operator fun invoke() {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val json = JsonBuilderContext(node, factory, objectMapper)
        // The application is optional: with identifier null the body carries "application" as an
        // empty object, otherwise the identifier is serialized into that object.
        json.objectField("application") {
            if (identifier != null) {
                val __identifier_service_serializationRegistry: ExtendableSerializationRegistry = proxy.service.serializationRegistry
                serializeApplicationIdentifier(identifier, this, __identifier_service_serializationRegistry)
            }
        }
        // webhookId is the only plain string field and is always present.
        json.stringField("webhookId", webhookId)
        // Each remaining setting follows the same pattern: the object is always written, and only
        // a non-null option fills it, here through writeString.
        json.objectField("name") {
            if (name != null) {
                val __name_service_serializationRegistry: ExtendableSerializationRegistry = proxy.service.serializationRegistry
                writeString(name, this, __name_service_serializationRegistry)
            }
        }
        // description, payloadFields and payloadTemplate go through writeNullableString, while
        // name goes through writeString.
        json.objectField("description") {
            if (description != null) {
                val __description_service_serializationRegistry: ExtendableSerializationRegistry = proxy.service.serializationRegistry
                writeNullableString(description, this, __description_service_serializationRegistry)
            }
        }
        json.objectField("enabled") {
            if (enabled != null) {
                val __enabled_service_serializationRegistry: ExtendableSerializationRegistry = proxy.service.serializationRegistry
                writeBoolean(enabled, this, __enabled_service_serializationRegistry)
            }
        }
        json.objectField("endpoint") {
            if (endpoint != null) {
                val __endpoint_service_serializationRegistry: ExtendableSerializationRegistry = proxy.service.serializationRegistry
                // hasValue is written whenever the option itself is given, before its value and
                // independent of it.
                booleanField(endpoint.hasValue, "hasValue")
                // The nested "value" object appears only when the option holds a value. For
                // example, a value with a url and a null sslVerification gives "value" with an
                // empty "sslVerification" object and a "url" object filled by writeNullableString.
                endpoint?.value?.let {
                    objectField("value") {
                        objectField("sslVerification") {
                            it.sslVerification?.let {
                                // Nested writers reuse the registry captured for endpoint instead
                                // of reading it from the service again.
                                val __it_sslVerification_service_serializationRegistry: ExtendableSerializationRegistry = __endpoint_service_serializationRegistry
                                writeBoolean(it, this, __it_sslVerification_service_serializationRegistry)
                            }
                        }
                        objectField("url") {
                            it.url?.let {
                                val __it_url_service_serializationRegistry: ExtendableSerializationRegistry = __endpoint_service_serializationRegistry
                                writeNullableString(it, this, __it_url_service_serializationRegistry)
                            }
                        }
                    }
                }
            }
        }
        json.objectField("endpointAuth") {
            if (endpointAuth != null) {
                val __endpointAuth_service_serializationRegistry: ExtendableSerializationRegistry = proxy.service.serializationRegistry
                // Same hasValue/value shape as endpoint; the value object lists six sub-fields in
                // a fixed order, each left as an empty object when its part is null.
                booleanField(endpointAuth.hasValue, "hasValue")
                endpointAuth?.value?.let {
                    objectField("value") {
                        objectField("appLevelAuth") {
                            it.appLevelAuth?.let {
                                val __it_appLevelAuth_service_serializationRegistry: ExtendableSerializationRegistry = __endpointAuth_service_serializationRegistry
                                // appLevelAuth is the only part with its own writer; the username,
                                // password and bearer token go through writeString, and
                                // sslKeystoreAuth goes through writeNullableString.
                                writeAppLevelAuth(it, this, __it_appLevelAuth_service_serializationRegistry)
                            }
                        }
                        objectField("basicAuthPassword") {
                            it.basicAuthPassword?.let {
                                val __it_basicAuthPassword_service_serializationRegistry: ExtendableSerializationRegistry = __endpointAuth_service_serializationRegistry
                                writeString(it, this, __it_basicAuthPassword_service_serializationRegistry)
                            }
                        }
                        objectField("basicAuthUsername") {
                            it.basicAuthUsername?.let {
                                val __it_basicAuthUsername_service_serializationRegistry: ExtendableSerializationRegistry = __endpointAuth_service_serializationRegistry
                                writeString(it, this, __it_basicAuthUsername_service_serializationRegistry)
                            }
                        }
                        objectField("bearerAuthToken") {
                            it.bearerAuthToken?.let {
                                val __it_bearerAuthToken_service_serializationRegistry: ExtendableSerializationRegistry = __endpointAuth_service_serializationRegistry
                                writeString(it, this, __it_bearerAuthToken_service_serializationRegistry)
                            }
                        }
                        objectField("hasVerificationToken") {
                            it.hasVerificationToken?.let {
                                val __it_hasVerificationToken_service_serializationRegistry: ExtendableSerializationRegistry = __endpointAuth_service_serializationRegistry
                                writeBoolean(it, this, __it_hasVerificationToken_service_serializationRegistry)
                            }
                        }
                        objectField("sslKeystoreAuth") {
                            it.sslKeystoreAuth?.let {
                                val __it_sslKeystoreAuth_service_serializationRegistry: ExtendableSerializationRegistry = __endpointAuth_service_serializationRegistry
                                writeNullableString(it, this, __it_sslKeystoreAuth_service_serializationRegistry)
                            }
                        }
                    }
                }
            }
        }
        json.objectField("acceptedHttpResponseCodes") {
            // No registry is taken here: the codes are written directly as ints in list order. For
            // example, an option holding [200, 204] with hasValue true gives
            // {"hasValue":true,"value":[200,204]}, and an empty list gives "value" as an empty
            // array.
            if (acceptedHttpResponseCodes != null) {
                booleanField(acceptedHttpResponseCodes.hasValue, "hasValue")
                acceptedHttpResponseCodes?.value?.let {
                    arrayField("value") {
                        for (e in it) {
                            addInt(e)
                        }
                    }
                }
            }
        }
        // doRetries, like enabled, is written through writeBoolean when given.
        json.objectField("doRetries") {
            if (doRetries != null) {
                val __doRetries_service_serializationRegistry: ExtendableSerializationRegistry = proxy.service.serializationRegistry
                writeBoolean(doRetries, this, __doRetries_service_serializationRegistry)
            }
        }
        json.objectField("payloadFields") {
            if (payloadFields != null) {
                val __payloadFields_service_serializationRegistry: ExtendableSerializationRegistry = proxy.service.serializationRegistry
                writeNullableString(payloadFields, this, __payloadFields_service_serializationRegistry)
            }
        }
        json.objectField("payloadTemplate") {
            if (payloadTemplate != null) {
                val __payloadTemplate_service_serializationRegistry: ExtendableSerializationRegistry = proxy.service.serializationRegistry
                writeNullableString(payloadTemplate, this, __payloadTemplate_service_serializationRegistry)
            }
        }
        // Sends the body as the node stands at this point, so every field above must be written
        // before this line.
        proxy.service.call("WebhooksService", "updateWebhook", JsonObjectWrapper(node), true)
    }
}
