/*
 * Implements Me as a client proxy that calls the "info" method of the "Me" service and parses the
 * reply into MeInfo. Building the proxy registers a fixed API hash for "Me" with the transport.
 * getMeInfo sends an empty JSON object, and the whole call runs inside the decorator.
 */
package circlet.client.api.impl

import circlet.client.api.Me
import circlet.client.api.MeInfo
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class MeProxy(
    __service: ApiService,
    __decorator: MeApiDecorators
) : Me
{
    val service: ApiService = __service
    val decorator: ApiDecorator = __decorator

    init {
        // Registration happens in init, so each new MeProxy registers the hash again, including
        // each one made by asMe.
        __service.transport.registerApiHash("Me", "4138f90d182f0964499e23b534691954a6524c37")
    }

    override suspend fun getMeInfo(): MeInfo =
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val params = ObjectNode(factory)
            JsonBuilderContext(params, factory, objectMapper)
            // The remote method is named "info", not getMeInfo.
            service.callNotNull("Me", "info", JsonObjectWrapper(params), true) { element, context ->
                parseMeInfo(element, context)
            }
        }
}

/**
 * Each call builds a new proxy that shares the single MeApiDecorators object.
 */
fun ApiService.asMe(): Me = MeProxy(this, MeApiDecorators)
