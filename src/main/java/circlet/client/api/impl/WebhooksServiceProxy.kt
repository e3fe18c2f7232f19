/*
 * Client-side proxy for the remote WebhooksService: each method builds a JSON argument object,
 * sends it through ApiService under the service name "WebhooksService" and its own function name,
 * and turns the response element into a Kotlin value with a parse function. Every method body runs
 * inside the decorator's decorate call, so whatever the decorator adds applies to each request.
 * Several JSON-building styles appear (jsonObject/obj, newObjectNode/addObject, buildObject/field,
 * and hand-built JsonBuilderContext nodes with sinks). Each method that takes an application
 * identifier writes it as a nested "application" object and puts its other arguments in top-level
 * fields. The init block registers the service name with the transport when the proxy is
 * constructed, and the factory function at the end wires in the shared decorators instance.
 */
package circlet.client.api.impl

import runtime.json.buildObject
import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.client.ApiService
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObjectWrapper
import runtime.json.asInt
import runtime.json.asValue
import runtime.json.jsonObject
import com.fasterxml.jackson.databind.JsonNode
import runtime.json.asText2
import circlet.client.api.EndpointAppLevelAuthForPing
import circlet.client.api.CustomHttpHeaderDTO
import circlet.client.api.CustomizableHeaderUpdate
import circlet.client.api.SubscriptionDTO
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.objectMapper
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.CustomGenericSubscriptionIn
import circlet.client.api.WebhookRecord
import circlet.client.api.WebhooksService
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.stickers.api.impl.writeBatchInfo

internal class WebhooksServiceProxy(val service: ApiService, val decorator : WebhooksServiceApiDecorators) : WebhooksService {
    /**
     * These getters return the constructor properties unchanged; the later methods reach the
     * service and decorator through them, while the earlier ones use the properties directly.
     */
    val __service get() = service
    val __decorator get() = decorator

    /**
     * Sends {"application": {...}, "webhookId": webhookId} and parses the response element into a
     * header list with parseWebhookHeaderListDtoList.
     */
    suspend fun getCustomHeaders(webhookId: String, application: ApplicationIdentifier?): List<WebhookHeaderListDto> =
        decorator.decorate {
            val _requestBody_: JsonObjectWrapper = jsonObject() {
                this.field("application").obj {
                    // When application is null the let body is skipped, so "application" is
                    // written as an object with no fields; for webhookId "w1" and no application
                    // the body has "application" empty and "webhookId" set to "w1".
                    application?.let { item ->
                        serializeApplicationIdentifier(item, this, service.serializationRegistry)
                    }
                }
                this.putString("webhookId", webhookId)
            }
            return@decorate service.callNotNull<List<WebhookHeaderListDto>?>(
                "WebhooksService",
                "getCustomHeaders",
                _requestBody_,
                true
            ) { _element_, _context_ ->
                parseWebhookHeaderListDtoList(_element_, _context_)
            }
        }

    /**
     * Same request shape as getCustomHeaders plus a nested "batchInfo" object, and the response is
     * parsed as a Batch of delivery entries.
     */
    suspend fun getLatestDeliveries(
        webhookId: String,
        application: ApplicationIdentifier?,
        batchInfo: BatchInfo?
    ): Batch<WebhookDeliveryListDto> = decorator.decorate {
        val _requestBody_: JsonObjectWrapper = jsonObject() {
            this.field("application").obj {
                application?.let { item ->
                    serializeApplicationIdentifier(item, this, service.serializationRegistry)
                }
            }
            this.putString("webhookId", webhookId)
            this.field("batchInfo").obj {
                // A null batchInfo leaves the nested "batchInfo" object without fields, the same
                // way a null application does.
                batchInfo?.let { item ->
                    writeBatchInfo(item, this, service.serializationRegistry)
                }
            }
        }
        return@decorate service.callNotNull<Batch<WebhookDeliveryListDto>?>(
            "WebhooksService",
            "getLatestDeliveries",
            _requestBody_,
            true
        ) { _element_, _context_ ->
            parseWebhookDeliveryListDtoBatch(_element_, _context_)
        }
    }

    /**
     * Takes no arguments, so the request is an empty JSON object; the response element is read as
     * a single value and converted with asInt.
     */
    suspend fun getMaxWebhooksCount(): Int =
        decorator.decorate {
            val _requestBody_: JsonObjectWrapper = jsonObject() {
            }
            return@decorate service.callNotNull<Int?>(
                "WebhooksService",
                "getMaxWebhooksCount",
                _requestBody_,
                true
            ) { _element_, _context_ -> _element_.asValue().asInt }
        }

    /**
     * Builds the same application-plus-webhookId body with newObjectNode/addObject instead of
     * jsonObject, and parseOverridableHeaders turns the response into a list of raw JsonNode
     * entries.
     */
    suspend fun getOverridableHeaders(webhookId: String, application: ApplicationIdentifier?): List<JsonNode> =
        decorator.decorate {
            service.callNotNull(
                "WebhooksService",
                "getOverridableHeaders",
                newObjectNode {
                    addObject("application") {
                        application?.let { serializeApplicationIdentifier(it, this, service.serializationRegistry) }
                    }
                    put("webhookId", webhookId)
                },
                true
            ) { v, c -> parseOverridableHeaders(v, c) }
        }

    /**
     * Uses service.call rather than callNotNull and passes no trailing flag; the response value is
     * read as text with asText2 and returned as the key.
     */
    suspend fun getSigningKey(webhookId: String, application: ApplicationIdentifier?): String =
        decorator.decorate {
            service.call(
                "WebhooksService",
                "getSigningKey",
                newObjectNode {
                    addObject("application") {
                        application?.let { serializeApplicationIdentifier(it, this, service.serializationRegistry) }
                    }
                    put("webhookId", webhookId)
                }
            ) { v, _ ->
                v.asValue().asText2()
            }
        }

    /**
     * Same request body as getOverridableHeaders; parseSubscriptions turns the response into raw
     * JsonNode entries instead of typed DTOs.
     */
    suspend fun getSubscriptions(webhookId: String, application: ApplicationIdentifier?): List<JsonNode> =
        decorator.decorate {
            service.callNotNull(
                "WebhooksService",
                "getSubscriptions",
                newObjectNode {
                    addObject("application") {
                        application?.let { serializeApplicationIdentifier(it, this, service.serializationRegistry) }
                    }
                    put("webhookId", webhookId)
                },
                true
            ) { v, c -> parseSubscriptions(v, c) }
        }

        /**
         * Builds the body with buildObject/field, and the token text comes from asText2 applied to
         * the response value inside callWithParserDefaults.
         */
        public suspend fun getVerificationToken(webhookId: String, application: ApplicationIdentifier?): String {
            return decorator.decorate {
val _requestWrapper = buildObject {
    field("application") {
        buildObject {
            if (application != null) {
                // The buildObject lambda's parameter is the builder the identifier is written
                // into; with a null application the nested object stays without fields.
                serializeApplicationIdentifier(application, it, service.serializationRegistry)
            }
        }
    }
    putString("webhookId", webhookId)
}
            service.callWithParserDefaults("WebhooksService", "getVerificationToken", _requestWrapper, { json, _ ->
                    json.asValue().asText2()
            })
            }
        }

        /**
         * Sends withArchived, the optional query text, and nested "application" and "batchInfo"
         * objects, then parses the response with parseBatch into a batch whose element type is not
         * fixed here.
         */
        public suspend fun getWebhooks(withArchived: Boolean, query: String?, application: ApplicationIdentifier?, batchInfo: BatchInfo?): Batch<*> {
            return decorator.decorate {
val _requestWrapper = buildObject {
    field("application") {
        buildObject {
            if (application != null) {
                serializeApplicationIdentifier(application, it, service.serializationRegistry)
            }
        }
    }
    putBoolean(withArchived, "withArchived")
    putString("query", query)
    field("batchInfo") {
        buildObject {
            if (batchInfo != null) {
                writeBatchInfo(batchInfo, it, service.serializationRegistry)
            }
        }
    }
}
            // The fifth argument is passed explicitly as null before the parser lambda.
            service.callNotNull("WebhooksService", "getWebhooks", _requestWrapper, true, null, { json, context ->
                    parseBatch(json, context)
            })
            }
        }

        /**
         * Sends only application and webhookId and passes no parser; the method returns Unit, so
         * nothing from the response reaches the caller.
         */
        public suspend fun regenerateSigningKey(webhookId: String, application: ApplicationIdentifier?) {
            decorator.decorate {
val _requestWrapper = buildObject {
    field("application") {
        buildObject {
            if (application != null) {
                serializeApplicationIdentifier(application, it, service.serializationRegistry)
            }
        }
    }
    putString("webhookId", webhookId)
}
            service.call("WebhooksService", "regenerateSigningKey", _requestWrapper, true)
            }
        }

        /**
         * Same body and handling as regenerateSigningKey; only the remote function name differs.
         */
        public suspend fun regenerateVerificationToken(webhookId: String, application: ApplicationIdentifier?) {
            decorator.decorate {
val _requestWrapper = buildObject {
    field("application") {
        buildObject {
            if (application != null) {
                serializeApplicationIdentifier(application, it, service.serializationRegistry)
            }
        }
    }
    putString("webhookId", webhookId)
}
            service.call("WebhooksService", "regenerateVerificationToken", _requestWrapper, true)
            }
        }

    /**
     * No request is built inline: the proxy itself and all three arguments, in declaration order,
     * go into a WebhooksServiceProxyRequestMissingRightsResult1 object, which is handed to this
     * decorate overload.
     */
    suspend fun requestMissingRights(
        webhookId: String?,
        subscriptionId: String?,
        identifier: ApplicationIdentifier?
    ): Unit =
        decorator.decorate(WebhooksServiceProxyRequestMissingRightsResult1(this, webhookId, subscriptionId, identifier))

    /**
     * Like requestMissingRights, the proxy and all ten arguments, in parameter order, are packed
     * into a WebhooksServiceProxySendCustomPingResult1 object, which is passed to decorate.
     */
    suspend fun sendCustomPing(
        webhookId: String?,
        useAppEndpointSettings: Boolean,
        url: String?,
        sslVerification: Boolean?,
        useAppEndpointAuthSettings: Boolean,
        appLevelAuth: EndpointAppLevelAuthForPing?,
        sslKeystoreAuth: String?,
        hasVerificationToken: Boolean?,
        identifier: ApplicationIdentifier?,
        acceptedHttpResponseCodes: List<Int>
    ): Unit =
        decorator.decorate(WebhooksServiceProxySendCustomPingResult1(this, webhookId, useAppEndpointSettings, url, sslVerification, useAppEndpointAuthSettings, appLevelAuth, sslKeystoreAuth, hasVerificationToken, identifier, acceptedHttpResponseCodes))

    /**
     * The proxy, webhookId and identifier are packed into a WebhooksServiceProxyRestoreResult1
     * object, which is passed to decorate.
     */
    suspend fun restore(
        webhookId: String?,
        identifier: ApplicationIdentifier?
    ): Unit =
        decorator.decorate(WebhooksServiceProxyRestoreResult1(this, webhookId, identifier))

    /**
     * Builds the request by hand: a root ObjectNode wrapped in a JsonBuilderContext, a separate
     * ObjectNode for "application" attached through that field's sink, then "webhookId"; the root
     * node is wrapped in JsonObjectWrapper and sent with no response parser.
     */
    protected suspend fun sendPing(webhookId: String, application: ApplicationIdentifier?): Unit = decorator.decorate {
        // In Jackson, a JsonNodeFactory created with false does not keep BigDecimal values exact,
        // so decimal numbers may be normalized.
        val nodeFactory = JsonNodeFactory(false)
        val `$context` = JsonBuilderContext(ObjectNode(nodeFactory), nodeFactory, objectMapper)
        val applicationContext = `$context`.field("application")
        run {
            // The nested context reuses the field's node factory and mapper, so the application
            // node is built the same way as the root.
            val builder = JsonBuilderContext(
                ObjectNode(applicationContext.nodeFactory),
                applicationContext.nodeFactory,
                applicationContext.mapper
            )
            if (application != null) {
                serializeApplicationIdentifier(application = application, builder = builder, registry = service.serializationRegistry)
            }
            // The sink runs even when application is null, so the request always contains
            // "application", as an empty object in that case.
            applicationContext.sink(builder.node)
        }

        `$context`.putString("webhookId", webhookId)

        service.call(
            serviceName = "WebhooksService",
            functionName = "sendPing",
            arguments = JsonObjectWrapper(`$context`.node),
            invokeOverBus = true
        )
    }

    /**
     * Builds the same application and webhookId fields as sendPing, then adds a "headers" array
     * with one object per element of headers, in list order.
     */
    protected suspend fun setCustomHeaders(
        webhookId: String,
        application: ApplicationIdentifier?,
        headers: List<CustomHttpHeaderDTO>
    ): Unit = decorator.decorate {
        val nodeFactory = JsonNodeFactory(false)
        val `$context` = JsonBuilderContext(ObjectNode(nodeFactory), nodeFactory, objectMapper)
        val applicationContext = `$context`.field("application")
        run {
            val builder = JsonBuilderContext(
                ObjectNode(applicationContext.nodeFactory),
                applicationContext.nodeFactory,
                applicationContext.mapper
            )
            if (application != null) {
                serializeApplicationIdentifier(application = application, builder = builder, registry = service.serializationRegistry)
            }
            applicationContext.sink(builder.node)
        }

        `$context`.putString("webhookId", webhookId)

        `$context`.putArray("headers") {
            // An empty headers list adds no elements to the "headers" array.
            for (header in headers) {
                addObject {
                    val builder = JsonBuilderContext(ObjectNode(nodeFactory), nodeFactory, mapper)
                    val description = header.description
                    // A null description leaves the key out instead of writing it; a header with
                    // name "X-A", value "1" and no description becomes {"name":"X-A","value":"1"}.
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

    /**
     * Same layout as setCustomHeaders, but each update becomes an object with "name" and an
     * optional "overriddenName", still sent under the key "headers".
     */
    protected suspend fun setOverridableHeaders(
        webhookId: String,
        application: ApplicationIdentifier?,
        updates: List<CustomizableHeaderUpdate>
    ): Unit = decorator.decorate {
        val nodeFactory = JsonNodeFactory(false)
        val `$context` = JsonBuilderContext(ObjectNode(nodeFactory), nodeFactory, objectMapper)
        val applicationContext = `$context`.field("application")
        run {
            val builder = JsonBuilderContext(
                ObjectNode(applicationContext.nodeFactory),
                applicationContext.nodeFactory,
                applicationContext.mapper
            )
            if (application != null) {
                serializeApplicationIdentifier(application = application, builder = builder, registry = service.serializationRegistry)
            }
            applicationContext.sink(builder.node)
        }

        `$context`.putString("webhookId", webhookId)

        `$context`.putArray("headers") {
            for (update in updates) {
                addObject {
                    val builder = JsonBuilderContext(ObjectNode(nodeFactory), nodeFactory, mapper)
                    builder.putString("name", update.name)
                    val overriddenName = update.overriddenName
                    // A null overriddenName leaves the key out, so {"name": ...} alone is sent for
                    // that update.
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
     * The request carries no fields, since nothing is written into the root node before it is
     * wrapped and sent.
     */
    protected suspend fun updateSubscription(): SubscriptionDTO = decorator.decorate {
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

    /**
     * The name registered here is the same literal that every method in this class passes as the
     * service name, and registration happens each time a proxy is constructed.
     */
    init {
        // Registers this service together with its API hash
        __service.transport.registerService("WebhooksService", "0bc8634aac1d15526a8e8e59f5d93c9e01a2091c")
    }

    /**
     * Writes the nested "application" object, then "webhookId" and "name", then builds a nested
     * "subscription" object; the response is parsed into a SubscriptionDTO with
     * parseSubscriptionDTO.
     */
    override suspend fun addSubscription(webhookId: ((String)), name: ((String)), application: ((ApplicationIdentifier)?), subscription: ((CustomGenericSubscriptionIn)?)): (SubscriptionDTO) {
        return __decorator.decorate {
        val nodeFactory = JsonNodeFactory(false)
        val rootNode = ObjectNode(nodeFactory)
        val root = JsonBuilderContext(rootNode, nodeFactory, objectMapper)
        val applicationValue = root.field("application")
        val applicationNode = ObjectNode(applicationValue.factory)
        val applicationContext = JsonBuilderContext(applicationNode, applicationValue.factory, applicationValue.mapper)
        if(application != null) {
            serializeApplicationIdentifier(application, applicationContext, __service.serializationRegistry)
        }
        // The application sink runs whether or not application is null, so "application" is always
        // present in the body.
        applicationValue.sink.invoke(applicationNode)
        root.putValue("webhookId",webhookId)
        root.putValue("name",name)
        val subscriptionValue = root.field("subscription")
        val subscriptionNode = ObjectNode(subscriptionValue.factory)
        val subscriptionContext = JsonBuilderContext(subscriptionNode, subscriptionValue.factory, subscriptionValue.mapper)
        if(subscription != null) {
            // applySubscriptionIn fills the subscription node only when a subscription is given;
            // otherwise the node stays without fields.
            applySubscriptionIn(subscription, subscriptionContext, __service.serializationRegistry)
        }
        // The subscription node is not passed to its sink here; instead its sink, the subscription
        // node and the root node go together to JsonRequestWrapper.buildJsonObjectWrapper, whose
        // result becomes the call arguments.
        val wrapped = JsonRequestWrapper.buildJsonObjectWrapper(subscriptionValue.sink, subscriptionNode, rootNode)
        val r = __service.callNotNull("WebhooksService", "addSubscription", wrapped, true) { element: JsonElement, callContext: CallContext ->
            parseSubscriptionDTO(element, callContext) }
        r
    }
}

        /**
         * Builds the same "application" and "webhookId" fields as addSubscription, wraps the root
         * node directly in JsonObjectWrapper, and sends it without a response parser.
         */
        override suspend fun archive(webhookId: ((String)), application: ((ApplicationIdentifier)?)): (Unit) {
        return __decorator.decorate {
        val nodeFactory = JsonNodeFactory(false)
        val rootNode = ObjectNode(nodeFactory)
        val root = JsonBuilderContext(rootNode, nodeFactory, objectMapper)
        val applicationValue = root.field("application")
        val applicationNode = ObjectNode(applicationValue.factory)
        val applicationContext = JsonBuilderContext(applicationNode, applicationValue.factory, applicationValue.mapper)
        if(application != null) {
            serializeApplicationIdentifier(application, applicationContext, __service.serializationRegistry)
        }
        applicationValue.sink.invoke(applicationNode)
        root.putValue("webhookId",webhookId)
        val wrapped = JsonObjectWrapper(rootNode)
        __service.call("WebhooksService", "archive", wrapped, true)
    }
}

        /**
         * Writes all twelve parameters as top-level fields with putValue, in parameter order and
         * nullable ones included, and parses the response with parse_Ref_WebhookRecord into a
         * reference to the created record.
         */
        override suspend fun createWebhook(name: String?, description: String?, contentType: String?, method: String?, enabled: Boolean, retryOnFailure: Boolean, headers: String?, pendingPayloadFields: String?, endpoint: String?, format: String?, charset: String?, tag: String?): Ref<WebhookRecord> {
        return __decorator.decorate {
        val nodeFactory = JsonNodeFactory(false)
        val rootNode = ObjectNode(nodeFactory)
        val root = JsonBuilderContext(rootNode, nodeFactory, objectMapper)
        root.putValue("name",name)
        root.putValue("description",description)
        root.putValue("contentType",contentType)
        root.putValue("method",method)
        root.putValue("enabled",enabled)
        root.putValue("retryOnFailure",retryOnFailure)
        root.putValue("headers",headers)
        root.putValue("pendingPayloadFields",pendingPayloadFields)
        root.putValue("endpoint",endpoint)
        root.putValue("format",format)
        root.putValue("charset",charset)
        root.putValue("tag",tag)
        val wrapped = JsonObjectWrapper(rootNode)
        __service.callNotNull("WebhooksService", "createWebhook", wrapped, true) { element: JsonElement, callContext: CallContext ->
            parse_Ref_WebhookRecord(element, callContext) }
    }
}
}

/**
 * Builds the proxy and returns it as the service.
 */
fun ApiService.createWebhooksServiceProxy(): WebhooksService {
    // Each call builds a new proxy, which runs the init registration again, and every proxy shares
    // the single WebhooksServiceApiDecorators.instance.
    return WebhooksServiceProxy(this, WebhooksServiceApiDecorators.instance)
}
