/*
 * Builds an ApplicationsMC client that turns each call into a JSON object, sends it through the
 * ApiService under the "ApplicationsMC" name and parses the reply into the declared result type.
 * Each method runs inside the decorator, fills a fresh root ObjectNode with its arguments, wraps
 * it and passes it to callNotNull together with a parser for the result.
 */
package circlet.client.api.impl

import circlet.client.api.apps.Action
import circlet.client.api.apps.ApplicationExecutionResult
import circlet.client.api.apps.ApplicationsMC
import circlet.client.api.apps.CommandDetail
import circlet.platform.api.CallContext
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Each call creates a new proxy, but every proxy shares the single
 * ApplicationsMCApiDecorators.instance.
 */
public fun ApiService.createApplicationsMC(): ApplicationsMC = ApplicationsMCProxy(this, ApplicationsMCApiDecorators.instance)

private class ApplicationsMCProxy(val service: ApiService, decorator: ApplicationsMCApiDecorators) : ApplicationsMC {
    val decorator: ApiDecorator = decorator

    init {
        // Runs in the constructor, so the API is registered with the transport before either
        // method can send a request.
        service.transport.registerApi("ApplicationsMC", "9224ac110bbdfefc15b0dd02c4cd4318de8409e7")
    }

    override suspend fun executeAction(action: Action): ApplicationExecutionResult {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val root = ObjectNode(factory)
            // Nested "action" object, serialized through its own builder context
            val actionField = JsonBuilderContext(root, factory, objectMapper).field("action")
            // The nested node gets its own builder context so the action serializer writes fields
            // inside it rather than into the root.
            val actionNode = ObjectNode(actionField.factory)
            val actionContext = JsonBuilderContext(actionNode, actionField.factory, actionField.mapper)
            if (action != null) serializeAction(action, actionContext, service.serializationRegistry)
            // Attaches the finished action node under the "action" key, after serialization has
            // filled it.
            actionField.sink(actionNode)
            JsonObjectWrapper(root)
                .let { service.callNotNull("ApplicationsMC", "executeAction", it, true) { jsonElement: JsonElement, callContext: CallContext -> parseApplicationExecutionResult(jsonElement, callContext) } }
        }
    }

    override suspend fun listCommands(name: String): List<CommandDetail> {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val root = ObjectNode(factory)
            // The argument travels under the key "application", not under its parameter name.
            JsonBuilderContext(root, factory, objectMapper).putValue("application", name)
            JsonObjectWrapper(root)
                .let { service.callNotNull("ApplicationsMC", "listCommands", it, true) { jsonElement: JsonElement, callContext: CallContext -> parseRecordList<CommandDetail>(jsonElement, callContext, "CommandDetail") } }
        }
    }
}
