/*
 * Turns each Applications API method into a remote call. The arguments are written into a Jackson
 * ObjectNode and wrapped as a JsonObjectWrapper. That wrapper goes to one of the ApiService call
 * functions, together with the service name "Applications" and the method name, and the call's
 * parser lambda turns the reply into the return type. Nested arguments such as identifiers, batch
 * info and search expressions go through a child JsonBuilderContext and are attached under their
 * field name with sink, or through the jsonObject and buildJsonObjectWrapper builders. Every call
 * runs inside decorator.decorate, and the init block registers the API with the transport when the
 * proxy is constructed.
 */
package circlet.client.api.impl

import runtime.json.buildJsonObjectWrapper
import circlet.stickers.api.impl.writeBatchInfo
import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.api.AccessRecord
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.asText2
import runtime.json.asText
import runtime.json.jsonObject
import runtime.json.asValue
import runtime.json.objectMapper
import runtime.batch.Batch
import circlet.client.api.ProfileIdentifier
import circlet.platform.api.Ref
import circlet.client.api.ApplicationHitDetails
import circlet.client.api.apps.AppCompatibilityStatus
import circlet.client.api.apps.Applications
import circlet.client.api.apps.ES_App
import circlet.client.api.search.SearchExpression
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.requireApiFlag
import circlet.platform.api.services.impl.parseAccessRecord

/**
 * Client-side proxy for the Applications service: each method serializes its arguments into a JSON
 * object and sends it through service.call, wrapped in decorator.decorate so every request passes
 * through the same decorator.
 */
class ApplicationsProxy(val service: ApiService, val decorator: ApplicationsApiDecorators) : Applications {
    /**
     * Sends a body of the form {"application": {...}} and reads the reply element as a plain text
     * value, so the result is a String. This is the only method here that uses
     * callWithParserDefaults instead of callNotNull, call or callForResult.
     */
    suspend fun getBearerToken(application: ApplicationIdentifier?): String =
        decorator.decorate(
            {
                // JsonNodeFactory(false) is Jackson's node factory with exact BigDecimal handling
                // turned off. Every node in this request is created from it, directly or through
                // the factory carried by a field context.
                val __factory = JsonNodeFactory(false)
                val __node = ObjectNode(__factory)
                // field("application") yields a context for one named slot. The value itself is
                // built separately in __valueNode and handed over with sink once it has been
                // filled.
                val __value = JsonBuilderContext(__node, __factory, objectMapper).field("application")
                val __valueNode = ObjectNode(__value.factory)
                val __sink = JsonBuilderContext(__valueNode, __value.factory, __value.mapper)
                // A null application leaves __valueNode empty, but the node is still sunk. So
                // getBearerToken(null) sends {"application":{}} instead of leaving the field out.
                if (application != null) {
                    serializeApplicationIdentifier(application, __sink, service.serializationRegistry)
                }
                __value.sink(__valueNode)
                val _params = JsonObjectWrapper(__node)
                service.callWithParserDefaults("Applications", "getBearerToken", _params) { el, _ -> el.asValue().asText() }
            }
        )

    /**
     * Writes batchInfo first and query second; query is left out entirely when it is null. The
     * reply goes to parseChatBotApps together with the call context.
     */
    suspend fun getChatBotApps(query: String?, batchInfo: BatchInfo?) =
        decorator.decorate(
            {
                val __factory = JsonNodeFactory(false)
                val __node = ObjectNode(__factory)
                // The root context is kept in its own variable here because query is later written
                // to the root, after the nested batchInfo object is done.
                val __sink = JsonBuilderContext(__node, __factory, objectMapper)
                val __value = __sink.field("batchInfo")
                val __valueNode = ObjectNode(__value.factory)
                val __valueSink = JsonBuilderContext(__valueNode, __value.factory, __value.mapper)
                if (batchInfo != null) {
                    writeBatchInfo(batchInfo, __valueSink, service.serializationRegistry)
                }
                // the "batchInfo" field is written even when no batch info is given
                __value.sink(__valueNode)
                if (query != null) {
                    __sink.putValue("query", query)
                }
                val _params = JsonObjectWrapper(__node)
                // The trailing true is passed by every call in this class except getBearerToken's
                // callWithParserDefaults.
                service.callNotNull("Applications", "getChatBotApps", _params, true) { el, ctx -> parseChatBotApps(el, ctx) }
            }
        )

    /**
     * Uses the same body shape as getBearerToken. The reply element is handed to
     * parseAccessRecord, which takes no call context.
     */
    suspend fun getLastClientCredentialsAccess(application: ApplicationIdentifier?): AccessRecord? =
        decorator.decorate(
            {
                val __factory = JsonNodeFactory(false)
                val __node = ObjectNode(__factory)
                val __value = JsonBuilderContext(__node, __factory, objectMapper).field("application")
                val __valueNode = ObjectNode(__value.factory)
                val __sink = JsonBuilderContext(__valueNode, __value.factory, __value.mapper)
                if (application != null) {
                    serializeApplicationIdentifier(application, __sink, service.serializationRegistry)
                }
                __value.sink(__valueNode)
                val _params = JsonObjectWrapper(__node)
                service.callNotNull("Applications", "getLastClientCredentialsAccess", _params, true) { el, _ -> parseAccessRecord(el) }
            }
        )

    /**
     * Takes no arguments, so the request carries an empty object. The reply is parsed with
     * parseAppsWithConnectionProblems, which gets the call context.
     */
    suspend fun getAppsWithConnectionProblems() =
        decorator.decorate(
            {
                val __factory = JsonNodeFactory(false)
                val __node = ObjectNode(__factory)
                // no parameters: the request body stays an empty object
                JsonBuilderContext(__node, __factory, objectMapper)
                val _params = JsonObjectWrapper(__node)
                service.callNotNull("Applications", "getAppsWithConnectionProblems", _params, true) { el, ctx -> parseAppsWithConnectionProblems(el, ctx) }
            }
        )

    /**
     * Builds two nested objects in turn, each with its own child node and context. The request
     * goes through callForResult with parseBatch, and the batch's element type stays open as
     * Batch<*>.
     */
    suspend fun latestMessagesDeliveries(application: ApplicationIdentifier?, batchInfo: BatchInfo?): Batch<*> {
        return decorator.decorate {
            // Request body: { "application": { ... }, "batchInfo": { ... } }
            val factory = JsonNodeFactory(false)
            val objectNode = ObjectNode(factory)
            // builderContext is the root context; field is called on it twice, once for each
            // nested object.
            val builderContext = JsonBuilderContext(objectNode, factory, objectMapper)
            val builderContext2 = builderContext.field("application")
            val applicationNode = ObjectNode(builderContext2.factory)
            val builderContext3 = JsonBuilderContext(applicationNode, builderContext2.factory, builderContext2.mapper)
            if (application != null) {
                serializeApplicationIdentifier(application, builderContext3, service.serializationRegistry)
            }
            builderContext2.sink(applicationNode)
            val builderContext4 = builderContext.field("batchInfo")
            val batchInfoNode = ObjectNode(builderContext4.factory)
            val builderContext5 = JsonBuilderContext(batchInfoNode, builderContext4.factory, builderContext4.mapper)
            // As with application, a null batchInfo still produces "batchInfo": {} in the body.
            if (batchInfo != null) {
                writeBatchInfo(batchInfo, builderContext5, service.serializationRegistry)
            }
            builderContext4.sink(batchInfoNode)
            val params = JsonObjectWrapper(objectNode)
            service.callForResult("Applications", "latestMessagesDeliveries", params, true) { element, context ->
                parseBatch(element, context)
            }
        }
    }

    /**
     * Sends {"application": {...}} through service.call with no parser. The trailing Unit makes
     * the decorated block, and so this method, return Unit whatever call returns.
     */
    suspend fun regenerateAppSecret(application: ApplicationIdentifier?) {
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val objectNode = ObjectNode(factory)
            val builderContext = JsonBuilderContext(objectNode, factory, objectMapper).field("application")
            val applicationNode = ObjectNode(builderContext.factory)
            val builderContext2 = JsonBuilderContext(applicationNode, builderContext.factory, builderContext.mapper)
            if (application != null) {
                serializeApplicationIdentifier(application, builderContext2, service.serializationRegistry)
            }
            builderContext.sink(applicationNode)
            val params = JsonObjectWrapper(objectNode)
            service.call("Applications", "regenerateAppSecret", params, true)
            Unit
        }
    }

    /**
     * Builds the same request shape as regenerateAppSecret; only the method name sent to the
     * service differs.
     */
    suspend fun regenerateSigningKey(application: ApplicationIdentifier?) {
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val objectNode = ObjectNode(factory)
            val builderContext = JsonBuilderContext(objectNode, factory, objectMapper).field("application")
            val applicationNode = ObjectNode(builderContext.factory)
            val builderContext2 = JsonBuilderContext(applicationNode, builderContext.factory, builderContext.mapper)
            if (application != null) {
                serializeApplicationIdentifier(application, builderContext2, service.serializationRegistry)
            }
            builderContext.sink(applicationNode)
            val params = JsonObjectWrapper(objectNode)
            service.call("Applications", "regenerateSigningKey", params, true)
            Unit
        }
    }

    /**
     * Builds the same request shape as regenerateAppSecret and regenerateSigningKey, under the
     * method name "regenerateVerificationToken".
     */
    suspend fun regenerateVerificationToken(application: ApplicationIdentifier?) {
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val objectNode = ObjectNode(factory)
            val builderContext = JsonBuilderContext(objectNode, factory, objectMapper).field("application")
            val applicationNode = ObjectNode(builderContext.factory)
            val builderContext2 = JsonBuilderContext(applicationNode, builderContext.factory, builderContext.mapper)
            if (application != null) {
                serializeApplicationIdentifier(application, builderContext2, service.serializationRegistry)
            }
            builderContext.sink(applicationNode)
            val params = JsonObjectWrapper(objectNode)
            service.call("Applications", "regenerateVerificationToken", params, true)
            Unit
        }
    }

    /**
     * Uses the buildJsonObjectWrapper builder instead of building nodes by hand.
     * obj("application") opens a nested object, and the block writes the identifier into it.
     */
    public override suspend fun restoreApp(application: ApplicationIdentifier): Unit =
            decorator.decorate {
            val wrapper: JsonObjectWrapper = buildJsonObjectWrapper { val json = this;
                json.obj("application") { val applicationJson = this;
                    // The parameter type is non-null, so value is never null here and the
                    // identifier is always written.
                    val value: ApplicationIdentifier? = application
                    if (value != null)
                    serializeApplicationIdentifier(value, applicationJson, service.serializationRegistry)
                }
            }
            service.call("Applications", "restoreApp", wrapper, true)
            Unit
        }

    /**
     * Here the nested object is named "applicationIdentifier", after the parameter, not
     * "application" as in the other methods.
     */
    public override suspend fun retryConnectingToApp(applicationIdentifier: ApplicationIdentifier): Unit =
            decorator.decorate {
            val wrapper: JsonObjectWrapper = buildJsonObjectWrapper { val json = this;
                json.obj("applicationIdentifier") { val applicationJson = this;
                    val value: ApplicationIdentifier? = applicationIdentifier
                    if (value != null)
                    serializeApplicationIdentifier(value, applicationJson, service.serializationRegistry)
                }
            }
            service.call("Applications", "retryConnectingToApp", wrapper, true)
            Unit
        }

    /**
     * Writes two nested objects: the application under "application" and the new owner under
     * "newOwner". The owner is written with serializeProfileIdentifier because it is a
     * ProfileIdentifier.
     */
    public override suspend fun setOwner(application: ApplicationIdentifier, newOwner: ProfileIdentifier): Unit =
            decorator.decorate {
            val wrapper: JsonObjectWrapper = buildJsonObjectWrapper { val json = this;
                json.obj("application") { val applicationJson = this;
                    val value: ApplicationIdentifier? = application
                    if (value != null)
                    serializeApplicationIdentifier(value, applicationJson, service.serializationRegistry)
                }
                json.obj("newOwner") { val ownerJson = this;
                    val value: ProfileIdentifier? = newOwner
                    if (value != null)
                    serializeProfileIdentifier(value, ownerJson, service.serializationRegistry)
                }
            }
            service.call("Applications", "setOwner", wrapper, true)
            Unit
        }

    /**
     * Works like setOwner, except the new owner is an application. Both nested objects are
     * therefore written with serializeApplicationIdentifier.
     */
    public override suspend fun setOwnerApp(application: ApplicationIdentifier, newOwnerApp: ApplicationIdentifier): Unit =
            decorator.decorate {
            val wrapper: JsonObjectWrapper = buildJsonObjectWrapper { val json = this;
                json.obj("application") { val applicationJson = this;
                    val value: ApplicationIdentifier? = application
                    if (value != null)
                    serializeApplicationIdentifier(value, applicationJson, service.serializationRegistry)
                }
                json.obj("newOwnerApp") { val ownerAppJson = this;
                    val value: ApplicationIdentifier? = newOwnerApp
                    if (value != null)
                    serializeApplicationIdentifier(value, ownerAppJson, service.serializationRegistry)
                }
            }
            service.call("Applications", "setOwnerApp", wrapper, true)
            Unit
        }

    /**
     * Every parameter is typed Any?, so nothing about their shape is checked before sending. The
     * reply is parsed by parseRef into a reference to an ES_App.
     */
    public override suspend fun updateApp(
                applicationChosenOwner: Any?,
                applicationHeaders: Any?,
                applicationHomeScreen: Any?,
                applicationIdentifier: Any?,
                applicationLinks: Any?,
                applicationWebhooks: Any?,
                builtIn: Any?,
                chosenOwner: Any?,
                connectionUrl: Any?,
                description: Any?,
                fullQualifiedId: Any?,
                imageUrl: Any?,
                integrationsRoot: Any?,
                isCircletOwner: Any?,
                isPublic: Any?,
                name: Any?,
                ownerApp: Any?,
                ownerProfile: Any?,
                permissions: Any?,
                scopes: Any?,
                shortName: Any?,
                transientData: Any?
                ): Ref<*> =
            decorator.decorate {
                // Every argument goes under its own name, written by the mapper as it is.
                val body = jsonObject {
                    putValue("applicationChosenOwner", applicationChosenOwner)
                    putValue("applicationHeaders", applicationHeaders)
                    putValue("applicationHomeScreen", applicationHomeScreen)
                    putValue("applicationIdentifier", applicationIdentifier)
                    putValue("applicationLinks", applicationLinks)
                    putValue("applicationWebhooks", applicationWebhooks)
                    putValue("builtIn", builtIn)
                    putValue("chosenOwner", chosenOwner)
                    putValue("connectionUrl", connectionUrl)
                    putValue("description", description)
                    putValue("fullQualifiedId", fullQualifiedId)
                    putValue("imageUrl", imageUrl)
                    putValue("integrationsRoot", integrationsRoot)
                    putValue("isCircletOwner", isCircletOwner)
                    putValue("isPublic", isPublic)
                    putValue("name", name)
                    putValue("ownerApp", ownerApp)
                    putValue("ownerProfile", ownerProfile)
                    putValue("permissions", permissions)
                    putValue("scopes", scopes)
                    putValue("shortName", shortName)
                    putValue("transientData", transientData)
                }
                // Uses the same parser and type name, "ES_App", as getAppById.
                service.callNotNull("Applications", "updateApp", body, true) { json, context -> parseRef<ES_App>(json, context, "ES_App") }
            }

    /**
     * Init blocks run during construction, so the transport has the "Applications" API registered
     * before any method can be called on this instance.
     */
    init {
        // Registers the Applications API with the service transport
        service.transport.registerApi("Applications", "ff1cb4dabde02a37a462e04d20f616e7b2179665")
    }

    /**
     * Body fields, in order: batchInfo always, query and expression only when non-null, and
     * defaultStateWhenEmpty always. For example, chatBotApps(b, null, null, false) sends
     * {"batchInfo":{...},"defaultStateWhenEmpty":false}.
     */
    override suspend fun chatBotApps(batchInfo: BatchInfo, query: String?, expression: SearchExpression?, defaultStateWhenEmpty: Boolean): Batch<ApplicationHitDetails> {
        val functionName = "chatBotApps"
        return decorator.decorate {
            // The flag requirement is checked first inside the decorated block, ahead of building
            // any part of the body.
            requireApiFlag(Applications.Flags.ApplicationsSearchFTS, service)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val batchInfoValue = context.field("batchInfo")
            val batchInfoNode = ObjectNode(batchInfoValue.factory)
            val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoValue.factory, batchInfoValue.mapper)
            if (batchInfo != null) writeBatchInfo(batchInfo, batchInfoContext, service.serializationRegistry)
            batchInfoValue.sink(batchInfoNode)
            if (query != null) context.putString("query", query)
            // expression becomes a nested object written by serializeSearchExpression into its own
            // child node. It is attached only when present.
            if (expression != null) {
                val expressionValue = context.field("expression")
                val expressionNode = ObjectNode(expressionValue.factory)
                serializeSearchExpression(expression, JsonBuilderContext(expressionNode, expressionValue.factory, expressionValue.mapper), service.serializationRegistry)
                expressionValue.sink(expressionNode)
            }
            // defaultStateWhenEmpty is written as a boolean on every call, whether true or false.
            context.putBoolean("defaultStateWhenEmpty", defaultStateWhenEmpty)
            val rawJson = JsonObjectWrapper(node)
            // parseRecordBatch receives the type name "ApplicationHitDetails" together with the
            // reply element and the call context.
            service.callNotNull("Applications", functionName, rawJson, true) { json, callContext -> parseRecordBatch<ApplicationHitDetails>(json, callContext, "ApplicationHitDetails") }
        }
    }

    /**
     * Sends the identifier under "application", not "identifier", and returns the reply as a
     * Ref<ES_App>.
     */
    override suspend fun getAppById(identifier: ApplicationIdentifier): Ref<ES_App> {
        val functionName = "getAppById"
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val applicationValue = JsonBuilderContext(node, factory, objectMapper).field("application")
            val applicationNode = ObjectNode(applicationValue.factory)
            val applicationContext = JsonBuilderContext(applicationNode, applicationValue.factory, applicationValue.mapper)
            if (identifier != null) serializeApplicationIdentifier(identifier, applicationContext, service.serializationRegistry)
            applicationValue.sink(applicationNode)
            val rawJson = JsonObjectWrapper(node)
            service.callNotNull("Applications", functionName, rawJson, true) { json, callContext -> parseRef<ES_App>(json, callContext, "ES_App") }
        }
    }

    /**
     * The body holds the identifier under "application", then publicKey and comment as strings.
     * Both strings are passed to putString on every call, with no null check on comment.
     */
    override suspend fun addAppSshKey(publicKey: String, comment: String?, identifier: ApplicationIdentifier?) {
        val functionName = "addAppSshKey"
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val applicationValue = context.field("application")
            val applicationNode = ObjectNode(applicationValue.factory)
            val applicationContext = JsonBuilderContext(applicationNode, applicationValue.factory, applicationValue.mapper)
            if (identifier != null) serializeApplicationIdentifier(identifier, applicationContext, service.serializationRegistry)
            applicationValue.sink(applicationNode)
            context.putString("publicKey", publicKey)
            context.putString("comment", comment)
            val rawJson = JsonObjectWrapper(node)
            service.call("Applications", functionName, rawJson, true)
        }
    }

    /**
     * application is non-null and is serialized without a check, while appVersion and
     * clientVersion are left out when null. For example, appCompatibilityStatus(a, "1.2", null)
     * sends only "application" and "appVersion".
     */
    override suspend fun appCompatibilityStatus(application: ApplicationIdentifier, appVersion: String?, clientVersion: String?): AppCompatibilityStatus {
        val functionName = "appCompatibilityStatus"
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val applicationValue = context.field("application")
            val applicationNode = ObjectNode(applicationValue.factory)
            val applicationContext = JsonBuilderContext(applicationNode, applicationValue.factory, applicationValue.mapper)
            serializeApplicationIdentifier(application, applicationContext, service.serializationRegistry)
            applicationValue.sink(applicationNode)
            if (appVersion != null) context.putString("appVersion", appVersion)
            if (clientVersion != null) context.putString("clientVersion", clientVersion)
            val rawJson = JsonObjectWrapper(node)
            service.callNotNull("Applications", functionName, rawJson, true) { json, ctx -> parseAppCompatibilityStatus(json, ctx) }
        }
    }

    /**
     * Built with the jsonObject builder. batchInfo goes in through serializeBatchInfo rather than
     * writeBatchInfo, and filter is passed to putString even when null. expression is written only
     * when non-null, and withDeleted is always written.
     */
    override suspend fun searchApplications(batchInfo: BatchInfo, filter: String?, expression: SearchExpression?, withDeleted: Boolean): Batch<ApplicationHitDetails> = decorator.decorate {
        val body = jsonObject {
            putObject("batchInfo") { serializeBatchInfo(batchInfo, this, service.serializationRegistry) }
            putString("filter", filter)
            if (expression != null) putObject("expression") { serializeSearchExpression(expression, this, service.serializationRegistry) }
            putBoolean("withDeleted", withDeleted)
        }
        service.callNotNull("Applications", "searchApplications", body, true) { json, context -> parseRecordBatch<ApplicationHitDetails>(json, context, "ApplicationHitDetails") }
    }

    /**
     * Writes filter before batchInfo, the reverse order of searchApplications. parseRefBatch turns
     * the reply into a batch of ES_App references.
     */
    override suspend fun listApplications(filter: String?, batchInfo: BatchInfo): Batch<Ref<ES_App>> = decorator.decorate {
        val body = jsonObject {
            putString("filter", filter)
            putObject("batchInfo") { serializeBatchInfo(batchInfo, this, service.serializationRegistry) }
        }
        service.callNotNull("Applications", "listApplications", body, true) { json, context -> parseRefBatch<ES_App>(json, context, "ES_App") }
    }
}
