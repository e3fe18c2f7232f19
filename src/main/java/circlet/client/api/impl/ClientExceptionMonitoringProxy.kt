/*
 * Sends batches of client exceptions to the "ClientExceptionMonitoring" remote service. The proxy
 * registers that service when it is built, and each report builds a JSON body with an "exceptions"
 * array and issues a "report" call inside the decorator. Instances come from the ApiService
 * extension at the end of the file.
 */
package circlet.client.api.impl

import circlet.client.api.ClientException
import circlet.client.api.ClientExceptionMonitoring
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

// monitoring ClientException proxy for requests from the client
private class ClientExceptionMonitoringProxy(val service: ApiService,
                                             decorator: ClientExceptionMonitoringApiDecorators) : ClientExceptionMonitoring {
    val decorator: ApiDecorator = decorator

    init {
        // Registration runs once per proxy instance, at construction, before any report call can
        // be made.
        service.transport.registerService("ClientExceptionMonitoring", "35ee56c6d69213ad621266f722457c96cd690674")
    }

    override suspend fun reportExceptions(exceptions: List<ClientException>) {
        decorator.decorate {
            // The flag check comes first inside the decorated block, before any JSON is built or
            // anything is sent.
            requireApiFlag(ClientExceptionMonitoring.Flags.ReportAPI, service)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val arrayFactory = context.factory
            val exceptionsNode = ArrayNode(arrayFactory)
            // The empty array is attached to the root before it is filled, so the elements the
            // loop adds to this same node are part of the sent body.
            context.node.replace("exceptions", exceptionsNode)
            val arrayContext = JsonArrayBuilderContext(exceptionsNode, arrayFactory, context.mapper)
            // each exception is serialized into its own object element of the "exceptions" array
            for (exception in exceptions) {
                val valueContext = arrayContext.newElement()
                val valueFactory = valueContext.factory
                val exceptionNode = ObjectNode(valueFactory)
                serializeClientException(exception, JsonBuilderContext(exceptionNode, valueFactory, valueContext.mapper), service.serializationRegistry)
                valueContext.sink(exceptionNode)
            }
            // An empty list still produces a call, with "exceptions" as an empty array.
            service.call("ClientExceptionMonitoring", "report", JsonObjectWrapper(node), true)
        }
    }
}

/**
 * Each call builds a new proxy, so the service registration runs again.
 */
fun ApiService.createClientExceptionMonitoring(): ClientExceptionMonitoring =
    ClientExceptionMonitoringProxy(this, ClientExceptionMonitoringApiDecorators)
