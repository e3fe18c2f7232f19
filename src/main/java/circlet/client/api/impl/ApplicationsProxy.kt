package circlet.client.api.impl

import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.api.AccessRecord
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.objectMapper

/**
 * Each call builds a fresh JSON object of named parameters and runs through decorator.execute
 * under the "Applications" service name and the method's own name.
 */
class ApplicationsProxy(private val service: ApiService, private val decorator: ApplicationsProxyDecorator) {
    suspend fun getBearerToken(application: ApplicationIdentifier?): String =
        decorator.execute(
            {
                // The JsonNodeFactory(false) argument turns off exact BigDecimal normalization;
                // numbers keep Jackson's default handling.
                val __factory = JsonNodeFactory(false)
                val __node = ObjectNode(__factory)
                val __value = JsonBuilderContext(__node, __factory, objectMapper).field("application")
                val __valueNode = ObjectNode(__value.factory)
                val __sink = JsonBuilderContext(__valueNode, __value.factory, __value.mapper)
                // With a null application the "application" field is still set, to an empty
                // object, because the setter call below runs either way.
                if (application != null) {
                    serializeApplicationIdentifier(application, __sink, service.serializationRegistry)
                }
                // The nested node is attached only after it has been filled; the setter stores
                // whatever __valueNode holds at this point.
                __value.setter(__valueNode)
                val _params = JsonObjectWrapper(__node)
                service.callWithParserDefaults("Applications", "getBearerToken", _params) { el, _ -> asValue(el).asText2() }
            }
        )

    suspend fun getChatBotApps(query: String?, batchInfo: BatchInfo?) =
        decorator.execute(
            {
                val __factory = JsonNodeFactory(false)
                val __node = ObjectNode(__factory)
                val __sink = JsonBuilderContext(__node, __factory, objectMapper)
                val __value = __sink.field("batchInfo")
                val __valueNode = ObjectNode(__value.factory)
                val __valueSink = JsonBuilderContext(__valueNode, __value.factory, __value.mapper)
                if (batchInfo != null) {
                    serializeBatchInfo(batchInfo, __valueSink, service.serializationRegistry)
                }
                // the "batchInfo" field is written even when no batch info is given
                __value.setter(__valueNode)
                if (query != null) {
                    // A null query adds no "query" key, unlike batchInfo, which always becomes an
                    // object.
                    __sink.put("query", query)
                }
                val _params = JsonObjectWrapper(__node)
                // The last argument of each callNotNullDefaults call is true; getBearerToken goes
                // through callWithParserDefaults instead and reads the result as plain text.
                service.callNotNullDefaults("Applications", "getChatBotApps", _params, true) { el, ctx -> parseChatBotApps(el, ctx) }
            }
        )

    suspend fun getLastClientCredentialsAccess(application: ApplicationIdentifier?): AccessRecord? =
        decorator.execute(
            {
                val __factory = JsonNodeFactory(false)
                val __node = ObjectNode(__factory)
                val __value = JsonBuilderContext(__node, __factory, objectMapper).field("application")
                val __valueNode = ObjectNode(__value.factory)
                val __sink = JsonBuilderContext(__valueNode, __value.factory, __value.mapper)
                if (application != null) {
                    serializeApplicationIdentifier(application, __sink, service.serializationRegistry)
                }
                __value.setter(__valueNode)
                val _params = JsonObjectWrapper(__node)
                // Same request shape as getBearerToken; only the call path and the parser of the
                // response differ.
                service.callNotNullDefaults("Applications", "getLastClientCredentialsAccess", _params, true) { el, _ -> parseAccessRecord(el) }
            }
        )

    suspend fun getAppsWithConnectionProblems() =
        decorator.execute(
            {
                val __factory = JsonNodeFactory(false)
                val __node = ObjectNode(__factory)
                // no parameters: the request body stays an empty object
                JsonBuilderContext(__node, __factory, objectMapper)
                val _params = JsonObjectWrapper(__node)
                service.callNotNullDefaults("Applications", "getAppsWithConnectionProblems", _params, true) { el, ctx -> parseAppsWithConnectionProblems(el, ctx) }
            }
        )

}
