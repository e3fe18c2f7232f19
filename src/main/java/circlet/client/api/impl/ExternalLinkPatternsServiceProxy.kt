/*
 * Client-side proxy that turns each ExternalLinkPatternsService method into a request on the
 * ApiService transport. Each method runs inside decorator.decorate, builds a JSON object of named
 * parameters and sends it under the service name plus the method name. addPattern and
 * deletePattern return no parsed result, while getPatterns parses the reply into
 * ExternalEntityPattern records. getAllPatterns also opens a flux channel keyed by a unique id, so
 * later packets are parsed into fresh lists, and pairs that channel with the first list it
 * fetches.
 */
package circlet.client.api.impl

import circlet.client.api.ExternalEntityPattern
import circlet.client.api.ExternalLinkPatternsService
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.Packet
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.ParseResult
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.createCallContext
import circlet.platform.client.openFluxChannel
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class ExternalLinkPatternsServiceProxy(__service: ApiService,
                                                __decorator: ExternalLinkPatternsServiceApiDecorators) : ExternalLinkPatternsService {
    @JvmField val service: ApiService = __service
    /**
     * Held as the base ApiDecorator type, so only its decorate wrapper is used here.
     */
    @JvmField val decorator: ApiDecorator = __decorator

    init {
       // Announces this service and its API hash to the transport.
       service.transport.registerService("ExternalLinkPatternsService", "c036ba5230b016d8358d592b2bb4499215dcb92b")
    }
    

    override suspend fun getAllPatterns(lifetime: LifetimeSource): InitializedChannel<List<ExternalEntityPattern>, List<ExternalEntityPattern>> {
        val nameOverload = "getAllPatterns"
        return decorator.decorate {

            val service = "ExternalLinkPatternsService"
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper)
            val parameters = JsonObjectWrapper(node)
            // The id joins the service name, method name and a counter from the service, for
            // example ExternalLinkPatternsService::getAllPatterns/7, so each call gets its own
            // flux.
            val uuid = FluxId<List<ExternalEntityPattern>>("$service::$nameOverload/${this.service.nextId()}")

            // Opened before the initial call, so packets tagged with this id already have a parser
            // that turns their JSON into a pattern list.
            val flux = uuid.openFluxChannel(this.service, lifetime) { packet: Packet ->
                val callContext = createCallContext(this.service)
                ParseResult(parseRecordList<ExternalEntityPattern>(packet.json, callContext, "ExternalEntityPattern"), callContext, null)
            }
            // Sent to the flux/ prefixed service with PacketMeta carrying the flux id, which links
            // this first reply to the channel opened above.
            val initial = this.service.callNotNull("flux/$service", nameOverload, parameters, false, PacketMeta(uuid.fluxId, 1)) { it, callContext -> parseRecordList<ExternalEntityPattern>(it, callContext, "ExternalEntityPattern") }
            // Binding comes after the initial list is received and ties the flux id to the
            // caller's lifetime.
            uuid.bindFluxLifetime(this.service, lifetime)
            InitializedChannel(flux, initial)
        }
    }
    

    override suspend fun addPattern(pattern: String, linkReplacement: String) {
        val nameOverload = "addPattern"
        return decorator.decorate {

            val service = "ExternalLinkPatternsService"
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            // These keys are the parameter names the receiving side reads, so renaming them
            // changes the wire format.
            context.putValue("pattern", pattern)
            context.putValue("linkReplacement", linkReplacement)
            val parameters = JsonObjectWrapper(node)

            this.service.call(service, nameOverload, parameters, true)
        }
    }
    

    override suspend fun deletePattern(pattern: String) {
        val nameOverload = "deletePattern"
        return decorator.decorate {

            val service = "ExternalLinkPatternsService"
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper).putValue("pattern", pattern)
            val parameters = JsonObjectWrapper(node)

            this.service.call(service, nameOverload, parameters, true)
        }
    }
    

    override suspend fun getPatterns(): List<ExternalEntityPattern> {
        val nameOverload = "getPatterns"
        return decorator.decorate {

            val service = "ExternalLinkPatternsService"
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            // No values are added, so the request carries an empty JSON object.
            JsonBuilderContext(node, factory, objectMapper)
            val parameters = JsonObjectWrapper(node)

            // The reply must be non-null and is parsed as a list of ExternalEntityPattern records.
            this.service.callNotNull(service, nameOverload, parameters, true) { it, callContext -> parseRecordList<ExternalEntityPattern>(it, callContext, "ExternalEntityPattern") }
        }
    }
    
}
