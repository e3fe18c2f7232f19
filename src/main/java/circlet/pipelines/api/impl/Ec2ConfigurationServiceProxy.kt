/*
 * Implements Ec2ConfigurationService as a client proxy: each method builds a JSON object node of
 * its arguments and sends it through the injected ApiService under the service name
 * "Ec2ConfigurationService" and its own method name. Every call runs inside decorators.decorate,
 * so the collection's decorators wrap the remote call. get parses the reply into an
 * Ec2ConfigurationDTO, while remove and setup return Unit and flag their calls as long-running.
 * The methods share only the injected service and decorators and need no call order.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.Ec2ConfigurationDTO
import circlet.pipelines.api.Ec2ConfigurationService
import circlet.pipelines.api.Ec2ConnectionStatus
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.asText2
import runtime.json.getElement
import runtime.json.objectMapper

@Suppress("UNUSED_VARIABLE", "UNREACHABLE_CODE", "UnusedVariable", "UNUSED_ANONYMOUS_PARAMETER")
internal class Ec2ConfigurationServiceProxy(
        private val service: ApiService,
        private val decorators: Ec2ConfigurationServiceApiDecorators,
) : Ec2ConfigurationService {
    override suspend fun get(
    ): circlet.pipelines.api.Ec2ConfigurationDTO {
        return decorators.decorate {
            val factory = JsonNodeFactory.instance
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper)
            // The parser casts the raw result to JsonObject, so a reply of any other type throws
            // ClassCastException.
            service.callWithParserDefaults(serviceName = "Ec2ConfigurationService",
                                           methodName = "get",
                                           arg = JsonObjectWrapper(node),
                                           parser = { result, callContext ->
                                               val json = result as JsonObject
                                               json.let {
                                                   // roleArn and status must be present or !! throws
                                                   // NullPointerException, while a missing region
                                                   // becomes null; the status text must equal an
                                                   // Ec2ConnectionStatus constant name exactly, case
                                                   // included, or valueOf throws
                                                   // IllegalArgumentException.
                                                   Ec2ConfigurationDTO(roleArn = json.getElement("roleArn")!!.asText2(),
                                                                       region = json.getElement("region")?.asText2(),
                                                                       status = Ec2ConnectionStatus.valueOf(json.getElement("status")!!
                                                                                                                .asText2()))
                                               }
                                           })
        }
    }

    override suspend fun remove(
    ): Unit {
        return decorators.decorate {
            val factory = JsonNodeFactory.instance
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper)
            // remove has no parameters, so it sends the object node with nothing put into it.
            service.callDefaults(serviceName = "Ec2ConfigurationService",
                                 methodName = "remove",
                                 arg = JsonObjectWrapper(node),
                                 isLongRunning = true)
        }
    }

    override suspend fun setup(
            roleArn: String,
            region: String?,
    ): Unit {
        return decorators.decorate {
            val factory = JsonNodeFactory.instance
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.put("roleArn", roleArn)
            // A null region leaves the key out instead of sending JSON null; roleArn is always
            // written.
            region?.let { context.put("region", it) }
            service.callDefaults(serviceName = "Ec2ConfigurationService",
                                 methodName = "setup",
                                 arg = JsonObjectWrapper(node),
                                 isLongRunning = true)
        }
    }
}
