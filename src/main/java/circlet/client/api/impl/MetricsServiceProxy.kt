/*
 * Implements MetricsService by turning a MetricsRequest into a JSON tree and sending it through
 * the wrapped ApiService. Each proxy registers its API name and identifier string with the
 * transport once, when it is constructed. Each sendMetrics call then runs inside the decorator. It
 * builds a body shaped as {"request": {"client": ..., "events": [...]}} and posts it as the
 * "report" method.
 */
package circlet.client.api.impl

import circlet.client.api.MetricsService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.metrics.api.MetricsRequest
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class MetricsServiceProxy(public val service: ApiService, decorator: MetricsServiceApiDecorators) :
    MetricsService {
    /**
     * Stored as the general ApiDecorator type. sendMetrics wraps its whole body in its decorate
     * block.
     */
    public val decorator: ApiDecorator = decorator

    init {
        // Runs during construction, so the API is registered before any sendMetrics call can reach
        // service.call.
        service.transport.registerApi("MetricsService", "4fbf5ab7276e6ac6b139255b9a3ea40b74fa65f2")
    }

    override suspend fun sendMetrics(request: MetricsRequest) {
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val rootObj = ObjectNode(factory)
            // The request's fields are nested under a "request" key of the root object, which
            // becomes the body sent at the end.
            val argsJson = JsonBuilderContext(rootObj, factory, objectMapper).field("request")
            argsJson.obj {
                if (request != null) {
                    val s = service.serializationRegistry
                    putObject("client") {
                        // The "client" object is always written, and stays empty when
                        // request.client is null.
                        request.client?.let { serializeClientInfo(it, this, s) }
                    }

                    putArray("events") {
                        for (it in request.events) {
                            addObject {
                                putString("id", it.id)
                                // Unlike "client", the "points" and "props" arrays are left out
                                // entirely when null, so the receiver must accept events without
                                // them.
                                it.points?.let { points ->
                                    putArray("points") {
                                        for (it in points) {
                                            addObject {
                                                putString("key", it.key)
                                                putValue("value", it.value)
                                            }
                                        }
                                    }
                                }

                                it.props?.let { props ->
                                    putArray("props") {
                                        for (it in props) {
                                            addObject {
                                                putString("key", it.key)
                                                putString("value", it.value)
                                            }
                                        }
                                    }
                                }

                                // "time" is written for every event, after any points and props.
                                putValue("time", it.time)
                            }
                        }

                    }

                }
            }

            val requestBody = JsonObjectWrapper(rootObj)
            // Sends the finished root tree; sendMetrics returns nothing from the call.
            service.call("MetricsService", "report", requestBody, true)
        }
    }
}
