/*
 * Implements the Applications interface as a client proxy that turns each method call into a JSON
 * request sent through ApiService under the API name "Applications". Each method builds a fresh
 * Jackson ObjectNode through a JsonBuilderContext. Nested arguments are serialized into child
 * nodes that are attached through the field's setter, and scalar fields are then added. The
 * finished node is wrapped in JsonObjectWrapper and handed to the service. Every body runs inside
 * decorator.decorate, and most responses are turned back into typed results by a parse helper. The
 * API is registered with the transport in the constructor, so registration comes before any call.
 */
package circlet.client.api.impl

import circlet.client.api.ApplicationHitDetails
import circlet.client.api.apps.AppCompatibilityStatus
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.Applications
import circlet.client.api.apps.ES_App
import circlet.client.api.search.SearchExpression
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

private class ApplicationsProxy(private val service: ApiService, decorator: ApplicationsApiDecorators) : Applications {
    /**
     * Kept as the general ApiDecorator type; whatever the decorated block yields becomes the
     * method's return value.
     */
    private val decorator: ApiDecorator = decorator

    init {
        // Registers the Applications API with the service transport
        service.transport.registerApi("Applications", "ff1cb4dabde02a37a462e04d20f616e7b2179665")
    }

    /**
     * The flag check is the first step in the decorated block, so it runs before any JSON is built
     * or sent. A typical request looks like
     * {"batchInfo":{...},"query":"bot","defaultStateWhenEmpty":true}, and "expression" is added
     * only when one is given.
     */
    override suspend fun chatBotApps(batchInfo: BatchInfo, query: String?, expression: SearchExpression?, defaultStateWhenEmpty: Boolean): Batch<ApplicationHitDetails> {
        val functionName = "chatBotApps"
        return decorator.decorate {
            requireApiFlag(Applications.Flags.ApplicationsSearchFTS, service)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            // field gives a holder with a factory, a mapper and a setter. The nested object is
            // built in its own node and joins the request only when setter is called with it.
            val batchInfoValue = context.field("batchInfo")
            val batchInfoNode = ObjectNode(batchInfoValue.factory)
            val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoValue.factory, batchInfoValue.objectMapper)
            if (batchInfo != null) serializeBatchInfo(batchInfo, batchInfoContext, service.serializationRegistry)
            batchInfoValue.setter(batchInfoNode)
            // Optional strings are left out of the request when null, rather than sent as JSON
            // null.
            if (query != null) context.putString("query", query)
            if (expression != null) {
                val expressionValue = context.field("expression")
                val expressionNode = ObjectNode(expressionValue.factory)
                serializeSearchExpression(expression, JsonBuilderContext(expressionNode, expressionValue.factory, expressionValue.objectMapper), service.serializationRegistry)
                expressionValue.setter(expressionNode)
            }
            // Always sent, whether true or false.
            context.putBoolean("defaultStateWhenEmpty", defaultStateWhenEmpty)
            val rawJson = JsonObjectWrapper(node)
            // The lambda's context shadows the builder context above. The type name string tells
            // parseRecordBatch which record type to read for each hit.
            service.callNotNull("Applications", functionName, rawJson, true) { json, context -> parseRecordBatch<ApplicationHitDetails>(json, context, "ApplicationHitDetails") }
        }
    }

    /**
     * Returns the same batch of hits as chatBotApps but without the flag check, the search
     * expression or the default-state field. Here info is always serialized.
     */
    override suspend fun getChatBotApps(query: String?, info: BatchInfo): Batch<ApplicationHitDetails> {
        val functionName = "getChatBotApps"
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val batchInfoValue = context.field("batchInfo")
            val batchInfoNode = ObjectNode(batchInfoValue.factory)
            val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoValue.factory, batchInfoValue.objectMapper)
            serializeBatchInfo(info, batchInfoContext, service.serializationRegistry)
            batchInfoValue.setter(batchInfoNode)
            if (query != null) context.putString("query", query)
            val rawJson = JsonObjectWrapper(node)
            service.callNotNull("Applications", functionName, rawJson, true) { json, context -> parseRecordBatch<ApplicationHitDetails>(json, context, "ApplicationHitDetails") }
        }
    }

    override suspend fun getAppById(identifier: ApplicationIdentifier): Ref<ES_App> {
        val functionName = "getAppById"
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            // The builder context is not kept in a variable, because "application" is the only
            // top-level field.
            val applicationValue = JsonBuilderContext(node, factory, objectMapper).field("application")
            val applicationNode = ObjectNode(applicationValue.factory)
            val applicationContext = JsonBuilderContext(applicationNode, applicationValue.factory, applicationValue.objectMapper)
            if (identifier != null) serializeApplicationIdentifier(identifier, applicationContext, service.serializationRegistry)
            applicationValue.setter(applicationNode)
            val rawJson = JsonObjectWrapper(node)
            // The response is read as a reference to an ES_App rather than the full record.
            service.callNotNull("Applications", functionName, rawJson, true) { json, context -> parseRef<ES_App>(json, context, "ES_App") }
        }
    }

    /**
     * The "application" node is created and attached even when identifier is null, so the request
     * then carries an empty object there. Unlike the optional strings in the other methods,
     * comment goes to putString without a null check.
     */
    override suspend fun addAppSshKey(publicKey: String, comment: String?, identifier: ApplicationIdentifier?) {
        val functionName = "addAppSshKey"
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val applicationValue = context.field("application")
            val applicationNode = ObjectNode(applicationValue.factory)
            val applicationContext = JsonBuilderContext(applicationNode, applicationValue.factory, applicationValue.objectMapper)
            if (identifier != null) serializeApplicationIdentifier(identifier, applicationContext, service.serializationRegistry)
            applicationValue.setter(applicationNode)
            context.putString("publicKey", publicKey)
            context.putString("comment", comment)
            val rawJson = JsonObjectWrapper(node)
            // Uses call rather than callNotNull and passes no parser, since this method returns
            // nothing.
            service.call("Applications", functionName, rawJson, true)
        }
    }

    /**
     * The identifier is always serialized. Each version string is included only when non-null, so
     * any combination of the two may be sent.
     */
    override suspend fun appCompatibilityStatus(application: ApplicationIdentifier, appVersion: String?, clientVersion: String?): AppCompatibilityStatus {
        val functionName = "appCompatibilityStatus"
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val applicationValue = context.field("application")
            val applicationNode = ObjectNode(applicationValue.factory)
            val applicationContext = JsonBuilderContext(applicationNode, applicationValue.factory, applicationValue.objectMapper)
            serializeApplicationIdentifier(application, applicationContext, service.serializationRegistry)
            applicationValue.setter(applicationNode)
            if (appVersion != null) context.putString("appVersion", appVersion)
            if (clientVersion != null) context.putString("clientVersion", clientVersion)
            val rawJson = JsonObjectWrapper(node)
            // This parser receives only the JSON; the parse context is ignored.
            service.callNotNull("Applications", functionName, rawJson, true) { json, _ -> parseAppCompatibilityStatus(json) }
        }
    }
}
