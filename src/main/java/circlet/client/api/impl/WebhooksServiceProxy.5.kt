package circlet.client.api.impl

import circlet.client.api.CustomHttpHeaderDTO
import circlet.client.api.CustomizableHeaderUpdate
import circlet.client.api.SubscriptionDTO
import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.api.CallContext
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

public class WebhooksServiceProxy constructor(
    private val service: ApiService,
    private val decorator: ServiceDecorator
) {

    protected suspend fun sendPing(webhookId: String, application: ApplicationIdentifier?): Unit = decorator.execute {
        // JsonNodeFactory(false) keeps decimal values as they are parsed instead of normalizing
        // them. Each call builds its own factory and root object, so nothing is shared between
        // calls.
        val nodeFactory = JsonNodeFactory(false)
        val `$context` = JsonBuilderContext(ObjectNode(nodeFactory), nodeFactory, objectMapper)
        val applicationContext = `$context`.addObject("application")
        run {
            val builder = JsonBuilderContext(
                ObjectNode(applicationContext.nodeFactory),
                applicationContext.nodeFactory,
                applicationContext.mapper
            )
            // When application is null, the builder stays empty, so "application" is still sent,
            // as an empty object rather than being omitted or sent as JSON null.
            if (application != null) {
                addApplicationIdentifier(
                    application = application,
                    builder = builder,
                    registry = service.serializationRegistry
                )
            }
            // The "application" key was already added to the argument object. This sink fills it
            // with the separately built node.
            applicationContext.sink(builder.node)
        }

        `$context`.putString("webhookId", webhookId)

        // The argument object carries "application" first and then "webhookId". The call goes over
        // the bus, and the reply is ignored because this returns Unit.
        service.call(
            serviceName = "WebhooksService",
            functionName = "sendPing",
            arguments = JsonObjectWrapper(`$context`.node),
            invokeOverBus = true
        )
    }

    protected suspend fun setCustomHeaders(
        webhookId: String,
        application: ApplicationIdentifier?,
        headers: List<CustomHttpHeaderDTO>
    ): Unit = decorator.execute {
        val nodeFactory = JsonNodeFactory(false)
        val `$context` = JsonBuilderContext(ObjectNode(nodeFactory), nodeFactory, objectMapper)
        val applicationContext = `$context`.addObject("application")
        run {
            val builder = JsonBuilderContext(
                ObjectNode(applicationContext.nodeFactory),
                applicationContext.nodeFactory,
                applicationContext.mapper
            )
            if (application != null) {
                addApplicationIdentifier(
                    application = application,
                    builder = builder,
                    registry = service.serializationRegistry
                )
            }
            applicationContext.sink(builder.node)
        }

        `$context`.putString("webhookId", webhookId)

        // Headers are sent in list order. An empty list still produces an empty "headers" array
        // rather than leaving the key out.
        `$context`.putArray("headers") {
            for (header in headers) {
                addObject {
                    // Each header is assembled in a fresh object node and then sunk into the array
                    // element that addObject created.
                    val builder = JsonBuilderContext(ObjectNode(nodeFactory), nodeFactory, mapper)
                    val description = header.description
                    // A null description leaves the key out entirely; name and value are always
                    // written.
                    if (description != null) {
                        builder.putString("description", description)
                    }
                    builder.putString("name", header.name)
                    builder.putString("value", header.value)

                    sink(builder.node)
                }
            }
        }

        service.call(
            serviceName = "WebhooksService",
            functionName = "setCustomHeaders",
            arguments = JsonObjectWrapper(`$context`.node),
            invokeOverBus = true
        )
    }

    protected suspend fun setOverridableHeaders(
        webhookId: String,
        application: ApplicationIdentifier?,
        updates: List<CustomizableHeaderUpdate>
    ): Unit = decorator.execute {
        val nodeFactory = JsonNodeFactory(false)
        val `$context` = JsonBuilderContext(ObjectNode(nodeFactory), nodeFactory, objectMapper)
        val applicationContext = `$context`.addObject("application")
        run {
            val builder = JsonBuilderContext(
                ObjectNode(applicationContext.nodeFactory),
                applicationContext.nodeFactory,
                applicationContext.mapper
            )
            if (application != null) {
                addApplicationIdentifier(
                    application = application,
                    builder = builder,
                    registry = service.serializationRegistry
                )
            }
            applicationContext.sink(builder.node)
        }

        `$context`.putString("webhookId", webhookId)

        // This uses the same "headers" key as setCustomHeaders, but each entry holds a name and an
        // optional overriddenName instead of a name and value.
        `$context`.putArray("headers") {
            for (update in updates) {
                addObject {
                    val builder = JsonBuilderContext(ObjectNode(nodeFactory), nodeFactory, mapper)
                    builder.putString("name", update.name)
                    val overriddenName = update.overriddenName
                    // With no overriddenName, the entry carries only "name".
                    if (overriddenName != null) {
                        builder.putString("overriddenName", overriddenName)
                    }
                    sink(builder.node)
                }
            }
        }

        service.call(
            serviceName = "WebhooksService",
            functionName = "setOverridableHeaders",
            arguments = JsonObjectWrapper(`$context`.node),
            invokeOverBus = true
        )
    }

    /**
     * Sends an empty argument object. The reply is decoded into a SubscriptionDTO by the parser
     * passed below, instead of being discarded as in the other calls.
     */
    protected suspend fun updateSubscription(): SubscriptionDTO = decorator.execute {
        val nodeFactory = JsonNodeFactory(false)
        val `$context` = JsonBuilderContext(ObjectNode(nodeFactory), nodeFactory, objectMapper)

        // The response is parsed into a SubscriptionDTO
        val subscriptionDeserializer: suspend (JsonElement, CallContext) -> SubscriptionDTO = { element, context ->
            deserializeSubscription(element, context)
        }

        service.call(
            serviceName = "WebhooksService",
            functionName = "updateSubscription",
            arguments = JsonObjectWrapper(`$context`.node),
            invokeOverBus = true,
            parser = subscriptionDeserializer
        )
    }
}
