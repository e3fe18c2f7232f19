/*
 * Implements IdeService on top of ApiService. Every method runs inside the decorator, checks the
 * Initial API flag, builds a JSON parameter object and sends it with call or callNotNull.
 * connectedIdes and connect are subscriptions. Each one opens a flux channel with a fresh id,
 * sends the call under the "flux/IdeService" name with a PacketMeta naming that channel, and then
 * binds the channel to the caller's lifetime. respond, sendRequest and setStatePart are one-shot
 * calls that write polymorphic values as their simple class name plus the registry's fields.
 */
package circlet.client.api.impl

import circlet.client.api.ide.IdeService
import circlet.platform.client.ApiService
import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ide.ConnectedIde
import circlet.client.api.ide.ConnectedIdeIn
import circlet.client.api.ide.IdeResponse
import circlet.client.api.ide.IdeResponseBody
import circlet.client.api.ide.IdeStatePartIn
import circlet.code.api.OpenCodeReviewIdeRequest
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ParseResult
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.circlet.platform.client.requireApiFlag
import circlet.platform.client.createCallContext
import circlet.platform.client.openFluxChannel
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import runtime.json.jsonObject

/**
 * Builds a new proxy on each call, and that proxy's init registers the service with the transport
 * again.
 */
public fun ApiService.toIdeService(): IdeService = IdeServiceProxy(this, IdeServiceApiDecorators)

/**
 * Shorthand for toIdeService, so it also builds a new proxy every time.
 */
public fun ApiService.ide(): IdeService = toIdeService()

/**
 * Holds only the service and the decorator; per-call state such as channel ids lives inside the
 * methods.
 */
internal class IdeServiceProxy(service: ApiService, decorator: IdeServiceApiDecorators) : IdeService {
    val service: ApiService = service
    val decorator: ApiDecorator = decorator
    init {
        // Registration runs at construction, before any method can send a call; the second
        // argument is passed through as given.
        service.transport.registerService("IdeService", "e6836327d054d4a9e1641eb5464c76a247330839")
    }

    // Returns the channel together with the list from the first reply, while later packets arrive
    // on the channel, each parsed as a ConnectedIde list.
    override suspend fun connectedIdes(lifetime: LifetimeSource): InitializedChannel<List<ConnectedIde>, List<ConnectedIde>> {
        return decorator.decorate {
            // Every method checks this flag before it builds any parameters.
            requireApiFlag(IdeService.Flags.Initial, service)
            // This call takes no arguments, so the parameter object is empty.
            val params = jsonObject { }
            // Each call gets a fresh channel id from service.nextId(), so concurrent subscriptions
            // on one service never share a flux channel. The channel is opened before the call
            // below is made, so packets the server pushes right after the initial reply are not lost.
            val channelId = FluxId<List<ConnectedIde>>("IdeService::connectedIdes/${service.nextId()}")
            val channel = channelId.openFluxChannel(service, lifetime) { packet ->
                val callCtx = createCallContext(service)
                // Each packet gets its own call context, which is used for parsing and also
                // returned inside the ParseResult.
                ParseResult(parseRecordList<ConnectedIde>(packet.json, callCtx, "ConnectedIde"), callCtx, null)
            }
            // The packet meta ties this call to the flux channel id, so the server routes its
            // updates to that channel; this call returns the initial list.
            val initial = service.callNotNull("flux/" + "IdeService", "connectedIdes", params, false, PacketMeta(channelId.fluxId, 1)) { element, context ->
                parseRecordList<ConnectedIde>(element, context, "ConnectedIde")
            }
            // Binding happens only after the initial reply has been parsed, so if callNotNull
            // throws, this line is not reached.
            channelId.bindFluxLifetime(service, lifetime)
            InitializedChannel(channel, initial)
        }
    }

    // Unlike connectedIdes, this returns the bare channel with no initial value, and the call's
    // reply is not read.
    override suspend fun connect(lifetime: LifetimeSource, ide: ConnectedIdeIn?): ReceiveChannel<ParseResult<*>> {
        return decorator.decorate {
            requireApiFlag(IdeService.Flags.Initial, service)
            val params = jsonObject {
                // Only the field names are emitted: ConnectedIdeIn carries no values, and a null
                // ide still yields an empty "ide" object.
                putObject("ide") {
                    if (ide != null) {
                        putString("connectionId", null)
                        putString("ide", null)
                        putString("version", null)
                    }
                }
            }
            // A fresh id on each call, as in connectedIdes.
            val channelId = FluxId<ParseResult<*>>("IdeService::connect/${service.nextId()}")
            // Each packet is a polymorphic value; its concrete class comes from the payload.
            val channel = channelId.openFluxChannel(service, lifetime) { packet ->
                val callCtx = createCallContext(service)
                // The cast requires every packet payload to be a JSON object.
                val value = callCtx.registry.deserializeWithRegistry(packet.json as JsonObject, callCtx)
                ParseResult(ParseResult(value, callCtx, null), callCtx, null)
            }
            // Uses call rather than callNotNull, so nothing from the reply reaches the caller.
            service.call("flux/" + "IdeService", "connect", params, false, PacketMeta(channelId.fluxId, 1))
            channelId.bindFluxLifetime(service, lifetime)
            channel
        }
    }

    override suspend fun respond(connectionId: String, response: IdeResponse?): Unit {
        return decorator.decorate {
            requireApiFlag(IdeService.Flags.Initial, service)
            val params = jsonObject {
                putString("connectionId", connectionId)
                // A null response still sends an empty "response" object.
                putObject("response") {
                    if (response != null) {
                        putObject("body") {
                            // A null body leaves "body" as an empty object.
                            val body = response.body
                            if (body != null) {
                                // The simple class name is written as "className" so the receiving
                                // side can pick the concrete subtype.
                                val typ = body::class
                                // simpleName is null for anonymous classes, so such a body makes
                                // the !! throw before anything is sent.
                                putString("className", typ.simpleName!!)
                                // The registry writes the body's fields into the same "body"
                                // object, next to className.
                                service.serializationRegistry.serialize(body, typ, this)
                            }
                        }
                        // requestId is written beside "body" inside the response object.
                        putString("requestId", response.requestId)
                    }
                }
            }
            // respond, sendRequest and setStatePart pass true; the flux calls pass false.
            service.call("IdeService", "respond", params, true)
        }
    }

    // The reply is deserialized through the registry, which picks its class from the payload, and
    // is then cast to IdeResponseBody.
    override suspend fun sendRequest(connectionId: String, request: OpenCodeReviewIdeRequest): IdeResponseBody {
        return decorator.decorate {
            requireApiFlag(IdeService.Flags.Initial, service)
            val params = jsonObject {
                putString("connectionId", connectionId)
                // The "request" object always holds a className.
                putObject("request") {
                    val typ = request::class
                    // As in respond, an anonymous request class has no simple name, and the !!
                    // throws.
                    putString("className", typ.simpleName!!)
                    service.serializationRegistry.serialize(request, typ, this)
                }
            }
            service.callNotNull("IdeService", "sendRequest", params, true) { element, context ->
                context.registry.deserializeWithRegistry(element as JsonObject, context) as IdeResponseBody
            }
        }
    }

    // Builds the JSON tree by hand rather than with jsonObject, ending with connectionId, key and,
    // for a non-null value, a "value" object holding className and the registry's fields.
    override suspend fun setStatePart(connectionId: String, key: String, value: IdeStatePartIn?): Unit {
        return decorator.decorate {
            requireApiFlag(IdeService.Flags.Initial, service)
            val cmp1 = run {
                val factory = JsonNodeFactory(false)
                val objectNode = ObjectNode(factory)
                val cmp1 = JsonBuilderContext(objectNode, factory, objectMapper)
                cmp1.putString("connectionId", connectionId)
                cmp1.putString("key", key)
                // A null value leaves out the "value" field entirely, whereas respond still sends
                // an empty "response" object for null.
                if (value != null) {
                    val valueField = cmp1.field("value")
                    val valueFactory = valueField.factory
                    // The value node is built from the field's own factory, and its context uses
                    // the field's mapper.
                    val valueNode = CommonHelpers.newObjectNode(valueFactory, valueFactory)
                    val valueContext = JsonBuilderContext(valueNode, valueFactory, valueField.mapper)
                    val _IdeStatePartIn = service.serializationRegistry
                    run {
                        val typ = value::class
                        val className = typ.simpleName!!
                        valueContext.putString("className", className)
                        _IdeStatePartIn.serialize(value, typ, valueContext)
                    }

                    // The node is attached to the field only after className and the fields are
                    // written into it.
                    valueField.setter(valueNode)
                }

                // The tree is wrapped so it can be passed to call like the jsonObject results in
                // the other methods.
                JsonObjectWrapper(objectNode)
            }

            service.call("IdeService", "setStatePart", cmp1, true)
        }
    }
}
