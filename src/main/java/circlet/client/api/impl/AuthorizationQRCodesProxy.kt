/*
 * Implements AuthorizationQRCodes by sending each call as a JSON request through ApiService. Each
 * method builds its argument object inside a suspend lambda and passes that lambda to
 * decorators.decorate, whose value it returns. The two build methods parse the reply into a
 * QRCode. createAuthorizationQRCode opens a flux channel, makes the initial call tagged with that
 * channel's id, and binds the id to the caller's lifetime. It then returns the first value
 * together with the channel.
 */
package circlet.client.api.impl

import circlet.client.api.QRCode
import circlet.client.api.auth.mobileTokens.AuthorizationQRCodes
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecoratorCollection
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
import runtime.json.asText
import runtime.json.asValue
import runtime.json.objectMapper

/**
 * Keeps no state beyond the service and the decorators, and each method makes a fresh JSON factory
 * and node per call, so separate calls share nothing else.
 */
internal class AuthorizationQRCodesProxy(
    private val _wire: ApiService,
    private val decorators: ApiDecoratorCollection
) : AuthorizationQRCodes {

    override suspend fun buildAuthorizationQRCode(
        mobileAuthUrl: String,
        code: String,
        scope: String,
        baseUrl: String
    ): QRCode {
        // The request is built inside the lambda rather than before it, so the decorators decide
        // when it runs and each run builds its own argument object.
        val result: suspend () -> QRCode = {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.putValue("mobileAuthUrl", mobileAuthUrl)
            context.putValue("code", code)
            context.putValue("scope", scope)
            context.putValue("baseUrl", baseUrl)
            _wire.call(
                "AuthorizationQRCodes",
                "buildAuthorizationQRCode",
                JsonObjectWrapper(node),
                true
            ) { element, _ -> parseQRCode(element) }
        }
        return decorators.decorate(result)
    }

    /**
     * Follows the same path as buildAuthorizationQRCode, but sends only a url field and parses the
     * reply the same way into a QRCode.
     */
    override suspend fun buildDownloadQRCode(url: String): QRCode {
        val result: suspend () -> QRCode = {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper).putValue("url", url)
            _wire.call(
                "AuthorizationQRCodes",
                "buildDownloadQRCode",
                JsonObjectWrapper(node),
                true
            ) { element, _ -> parseQRCode(element) }
        }
        return decorators.decorate(result)
    }

    /**
     * The lifetime scopes both the channel opened for later codes and the flux binding made after
     * the initial reply.
     */
    override suspend fun createAuthorizationQRCode(
        lifetime: LifetimeSource,
        clientId: String
    ): InitializedChannel<String, String> {
        // Both channel packets and the initial reply are read as one JSON text value. The flux id
        // takes a fresh suffix from _wire.nextId() on each call, and bindFluxLifetime runs only
        // after the initial reply has come back.
        val result: suspend () -> InitializedChannel<String, String> = {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper).putValue("clientId", clientId)
            // The channel is opened before the initial call, tagged with the same flux id, so
            // updates sent right after the first code have a listener waiting.
            val id = FluxId<String>("AuthorizationQRCodes::createAuthorizationQRCode/${_wire.nextId()}")
            val channel = id.openFluxChannel(_wire, lifetime) { packet ->
                ParseResult(packet.json.asValue().asText(), createCallContext(_wire), null)
            }
            val initial = _wire.callNotNull(
                "flux/AuthorizationQRCodes",
                "createAuthorizationQRCode",
                JsonObjectWrapper(node),
                false,
                PacketMeta(id.fluxId, 1)
            ) { element, _ -> element.asValue().asText() }
            id.bindFluxLifetime(_wire, lifetime)
            InitializedChannel(channel, initial)
        }
        return decorators.decorate(result)
    }
}
