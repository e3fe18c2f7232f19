package circlet.client.api.impl

import circlet.client.api.ide.IdeService
import circlet.platform.client.ApiService
import android.support.v4.media.a_2
import androidx.profileinstaller.d_2
import circlet.blogs.api.impl.JsonRequestWrapper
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

/**
 * Each call builds a new proxy around this service, always using the shared
 * IdeServiceApiDecorators.
 */
public fun ApiService.toIdeService(): IdeService = IdeServiceProxy(this, IdeServiceApiDecorators)

internal class IdeServiceProxy(service: ApiService, decorator: IdeServiceApiDecorators) : IdeService {
    val service: ApiService = service
    val decorator: ApiDecorator = decorator
    init {
        // The service name must match the one used in the call paths below; the second argument is
        // passed through as given.
        service.transport.registerService("IdeService", "e6836327d054d4a9e1641eb5464c76a247330839")
    }

    override suspend fun connectedIdes(lifetime: LifetimeSource): InitializedChannel<List<ConnectedIde>, List<ConnectedIde>> {
        return decorator.decorate {
            // Every method checks the Initial flag first, so a server lacking it fails before any
            // request is built.
            requireApiFlag(IdeService.Flags.Initial, service)
            val cmp1 = run {
                val factory = JsonNodeFactory(false)
                val objectNode = ObjectNode(factory)
                JsonBuilderContext(objectNode, factory, objectMapper)
                // connectedIdes takes no arguments, so an empty JSON object is sent as the body.
                JsonObjectWrapper(objectNode)
            }

            // Each call gets a fresh channel id from service.nextId(), so concurrent subscriptions
            // on one service never share a flux channel.
            val channelId = FluxId(a_2.i("IdeService::connectedIdes/", service.nextId()))
            val cmp2 = run {
                // The channel is opened before the call below is made, so packets the server
                // pushes right after the initial reply are not lost.
                val _receiver_cmp2 = channelId.openFluxChannel(service, lifetime) { packet ->
                    val callCtx = service.createCallContext()
                    ParseResult(parseConnectedIdes(packet.json, callCtx), callCtx, null)
                }

                _receiver_cmp2
            }

            val cmp3 = run {
                // The packet meta ties this call to the flux channel id, so the server routes its
                // updates to that channel.
                val _receiver_cmp3 = PacketMeta(channelId.fluxId, 1)
                // This call returns the initial list; the channel opened above carries later
                // updates, and both are combined into one initialized channel.
                val _receiver_cmp3_json = service.callNotNull("flux/" + "IdeService", "connectedIdes", cmp1, false, _receiver_cmp3) { element, context ->
                    parseConnectedIdes(element, context)
                }

                _receiver_cmp3_json
            }

            JsonRequestWrapper.createInitializedChannel(channelId, service, lifetime, cmp2, cmp3)
        }
    }

    override suspend fun connect(lifetime: LifetimeSource, ide: ConnectedIdeIn?): ReceiveChannel<ParseResult<*>> {
        return decorator.decorate {
            requireApiFlag(IdeService.Flags.Initial, service)
            val cmp1 = run {
                val factory = JsonNodeFactory(false)
                val objectNode = ObjectNode(factory)
                val ideValue = JsonBuilderContext(objectNode, factory, objectMapper).field("ide")
                val ideFactory = ideValue.factory
                val ideNode = d_2.l(ideFactory, ideFactory)
                val ideContext = JsonBuilderContext(ideNode, ideFactory, ideValue.mapper)
                if (ide != null) {
                    // Only the field names are emitted: every value is null, so the contents of
                    // ide are never sent, and a null ide still yields an empty "ide" object.
                    ideContext.putString("connectionId", null)
                    ideContext.putString("ide", null)
                    ideContext.putString("version", null)
                }

                JsonRequestWrapper.wrapObject(ideValue.setter, ideNode, objectNode)
            }

            val channelId = FluxId(a_2.i("IdeService::connect/", service.nextId()))
            val cmp2 = run {
                val _receiver_cmp2 = channelId.openFluxChannel(service, lifetime) { packet ->
                    val callCtx = service.createCallContext()
                    ParseResult(parseConnectPacket(packet.json, callCtx), callCtx, null)
                }

                _receiver_cmp2
            }

            run {
                val _receiver_cmp3 = PacketMeta(channelId.fluxId, 1)
                // Unlike connectedIdes, no initial value is read back; only the channel of later
                // packets is returned to the caller.
                service.call("flux/" + "IdeService", "connect", cmp1, false, _receiver_cmp3)

                // Binding after the call lets the channel be closed on the server when lifetime
                // ends.
                channelId.bindFluxLifetime(service, lifetime)
            }

            cmp2
        }
    }

    override suspend fun respond(connectionId: String, response: IdeResponse?): Unit {
        return decorator.decorate {
            requireApiFlag(IdeService.Flags.Initial, service)
            val cmp1 = run {
                val factory = JsonNodeFactory(false)
                val objectNode = ObjectNode(factory)
                val cmp1 = JsonBuilderContext(objectNode, factory, objectMapper)
                cmp1.putString("connectionId", connectionId)
                val responseValue = cmp1.field("response")
                val responseFactory = responseValue.factory
                val responseNode = d_2.l(responseFactory, responseFactory)
                val responseContext = JsonBuilderContext(responseNode, responseFactory, responseValue.mapper)
                // A null response still sends an empty "response" object, because wrapObject below
                // attaches responseNode either way.
                if (response != null) {
                    val _IdeResponse = service.serializationRegistry
                    run {
                        val bodyValue = responseContext.field("body")
                        val bodyFactory = bodyValue.factory
                        val bodyNode = d_2.l(bodyFactory, bodyFactory)
                        val bodyContext = JsonBuilderContext(bodyNode, bodyFactory, bodyValue.mapper)
                        val body = response.body
                        if (body != null) {
                            // The simple class name is written as "className" so the receiving
                            // side can pick the concrete subtype; simpleName is null for anonymous
                            // or local classes, so such a body throws here.
                            val typ = body::class
                            val className = typ.simpleName!!
                            bodyContext.putString("className", className)
                            _IdeResponse.serialize(body, typ, bodyContext)
                        }

                        // The "body" field is attached even when body is null, so the request then
                        // carries an empty body object.
                        bodyValue.setter(bodyNode)
                    }

                    responseContext.putString("requestId", response.requestId)
                }

                JsonRequestWrapper.wrapObject(responseValue.setter, responseNode, objectNode)
            }

            // The boolean argument differs from the flux calls, which pass false; respond,
            // sendRequest and setStatePart all pass true.
            service.call("IdeService", "respond", cmp1, true)
        }
    }

    override suspend fun sendRequest(connectionId: String, request: OpenCodeReviewIdeRequest): IdeResponseBody {
        return decorator.decorate {
            requireApiFlag(IdeService.Flags.Initial, service)
            val cmp1 = run {
                val factory = JsonNodeFactory(false)
                val objectNode = ObjectNode(factory)
                val cmp1 = JsonBuilderContext(objectNode, factory, objectMapper)
                cmp1.putString("connectionId", connectionId)
                val requestValue = cmp1.field("request")
                val requestFactory = requestValue.factory
                val requestNode = d_2.l(requestFactory, requestFactory)
                val requestContext = JsonBuilderContext(requestNode, requestFactory, requestValue.mapper)
                if (request != null) {
                    val _OpenCodeReviewIdeRequest = service.serializationRegistry
                    run {
                        // The request parameter is non-null, so this branch always runs and the
                        // "request" object always holds a className.
                        val typ = request::class
                        val className = typ.simpleName!!
                        requestContext.putString("className", className)
                        _OpenCodeReviewIdeRequest.serialize(request, typ, requestContext)
                    }

                }

                JsonRequestWrapper.wrapObject(requestValue.setter, requestNode, objectNode)
            }

            val cmp3 = run {
                // The reply is deserialized through the registry, so its concrete IdeResponseBody
                // subtype is taken from the payload rather than fixed here.
                val _receiver_cmp3 = service.callNotNull("IdeService", "sendRequest", cmp1, true) { element, context ->
                    val registry = context.registry
                    return@callNotNull registry.deserializeWithRegistry(element as JsonObject, context)
                }

                _receiver_cmp3
            }

            cmp3
        }
    }

    override suspend fun setStatePart(connectionId: String, key: String, value: IdeStatePartIn?): Unit {
        return decorator.decorate {
            requireApiFlag(IdeService.Flags.Initial, service)
            val cmp1 = run {
                val factory = JsonNodeFactory(false)
                val objectNode = ObjectNode(factory)
                val cmp1 = JsonBuilderContext(objectNode, factory, objectMapper)
                cmp1.putString("connectionId", connectionId)
                cmp1.putString("key", key)
                // Unlike respond and sendRequest, a null value leaves the "value" field out of the
                // request entirely rather than sending an empty object.
                if (value != null) {
                    val valueField = cmp1.field("value")
                    val valueFactory = valueField.factory
                    val valueNode = d_2.l(valueFactory, valueFactory)
                    val valueContext = JsonBuilderContext(valueNode, valueFactory, valueField.mapper)
                    val _IdeStatePartIn = service.serializationRegistry
                    run {
                        val typ = value::class
                        val className = typ.simpleName!!
                        valueContext.putString("className", className)
                        _IdeStatePartIn.serialize(value, typ, valueContext)
                    }

                    valueField.setter(valueNode)
                }

                JsonObjectWrapper(objectNode)
            }

            service.call("IdeService", "setStatePart", cmp1, true)
        }
    }
}
