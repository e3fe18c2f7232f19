/*
 * Implements TestServices on the client by sending each call as a remote request to the
 * "TestServices" service through the shared ApiService, with the method name passed as a string.
 * Arguments are built as JSON, either as a Jackson ObjectNode filled through JsonBuilderContext or
 * with the obj builder. Each call supplies a lambda that turns the JSON reply into the return
 * type. The only state the methods share is the service they send through.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parseRef
import circlet.client.api.impl.parseClientInfo
import circlet.client.api.impl.parseTestRefResult
import circlet.client.api.compat.Open
import circlet.client.api.compat.TestRefResult
import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValue
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.getElement
import runtime.json.objectMapper
import circlet.client.api.compat.Cached
import circlet.client.api.compat.TestServices
import circlet.platform.api.ClientInfo
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asText
import runtime.json.asValue
import runtime.json.obj

class TestServicesProxy(val service: ApiService) : TestServices {
    public suspend fun testOpen(inheritorName: String, payload: String): Open {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        // The builder writes straight into node, so the JsonObjectWrapper made below already holds
        // both fields put here.
        val builder = JsonBuilderContext(node, factory, objectMapper)
        builder.putValue("inheritorName", inheritorName)
        builder.putValue("payload", payload)
        val args = JsonObjectWrapper(node)
        // The registry picks the concrete Open type from the reply object. The result is cast
        // because the parser's result is not typed as Open.
        return ApiService.callWithParser(service, "TestServices", "testOpen", args, true) { json, context ->
            context.registry.deserialize<Open>(json.asObject(), context)
        } as Open
    }

    public suspend fun testPairs(): Pair<String, String?> {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        val args = JsonObjectWrapper(node)
        // No fields are put, so an empty argument object is sent.
        return ApiService.callWithParser(service, "TestServices", "testPairs", args, true) { json, _ ->
            val obj = json.asObject()
            // "first" must be present, because !! throws when the reply lacks it. "second" may be
            // absent and then becomes null, as in {"first":"a"} → Pair("a", null).
            val first = (getElement("first", obj)!! as JsonValue).asText2()
            val secondElement = getElement("second", obj)
            val second = if (secondElement != null) (secondElement as JsonValue).asText2() else null
            Pair(first, second)
        }
    }

    public suspend fun testRefToSelf(): Ref<*> {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        val args = JsonObjectWrapper(node)
        // Reading the reply as a Ref is left to parseRef, which gets the call context for this.
        return ApiService.callWithParser(service, "TestServices", "testRefToSelf", args, true) { json, context ->
            parseRef(json, context)
        }
    }

    public suspend fun testRefs(): TestRefResult {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        val args = JsonObjectWrapper(node)
        return ApiService.callWithParser(service, "TestServices", "testRefs", args, true) { json, context ->
            parseTestRefResult(json, context)
        }
    }

    override suspend fun authorizedUser(): String {
        // The empty obj block sends no arguments, and the reply must be a single value read as
        // text.
        return ApiService.callNotNullDefaults<String>(service, "TestServices", "authorizedUser", obj {
        }, true) { el, _ ->
            el.asValue().asText()
        }
    }

    override suspend fun cached(id: String): Cached {
        return ApiService.callNotNullDefaults<Cached>(service, "TestServices", "cached", obj {
            "id" to id
        }, true) { el, _ ->
            Cached(((el as JsonObject).getElement("id")!! as JsonValue).asText(), (el.getElement("value")!! as JsonValue).asInt())
        }
    }

    override suspend fun check(): String {
        return ApiService.callNotNullDefaults<String>(service, "TestServices", "check", obj {
        }, true) { el, _ ->
            el.asValue().asText()
        }
    }

    override suspend fun checkClientInfo(): ClientInfo {
        // The whole reply element and its context go to parseClientInfo, which builds the
        // ClientInfo.
        return ApiService.callNotNullDefaults<ClientInfo>(service, "TestServices", "checkClientInfo", obj {
        }, true) { el, ctx ->
            parseClientInfo(el, ctx)
        }
    }
}
