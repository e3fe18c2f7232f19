/*
 * Implements UserPresenceService by turning each method into a remote call on the wrapped
 * ApiService, with every body run through the decorator collection. Each method first builds a
 * JSON parameter object, which is empty except for the inFocus field sent by reportActiveState.
 * subscribeForUpdates follows a fixed order: it opens a flux channel under a new flux id, sends
 * the subscribe call carrying that id, and then binds the flux to the caller's lifetime.
 * onlineStatuses reads an array of strings from the reply, while reportActiveState only sends and
 * returns nothing.
 */
package circlet.client.api.impl

import android.support.v4.media.FluxIdAndLayoutHelpers
import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.UserPresenceService
import circlet.client.api.UserPresenceUpdate
import circlet.platform.api.FluxId
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.ParseResult
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.createCallContext
import circlet.platform.client.openFluxChannel
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonArray
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.objectMapper

/**
 * Building a proxy registers the service name and a fixed identifier with the transport, before
 * any method can be called.
 */
internal class UserPresenceServiceProxy(val service: ApiService, decorators: UserPresenceServiceApiDecorators) : UserPresenceService {
    /**
     * The field is typed as ApiDecorator, and each method wraps its whole body in decorate.
     */
    val decorators: ApiDecorator = decorators

    init {
        service.transport.registerService("UserPresenceService", "f7bd8575a364c93c39103b58a771068cec90b90a")
    }

    suspend override fun subscribeForUpdates(lifetime: LifetimeSource): ReceiveChannel<UserPresenceUpdate> {
        return decorators.decorate {
            // empty parameter object
            val factory = CommonHelpers.newNodeFactory(Unit, 0)
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper)
            val methodParameters = JsonObjectWrapper(node)
            // The id joins a fixed method prefix with a fresh value from service.nextId(), so
            // every call gets its own id.
            val fluxId = FluxId<UserPresenceUpdate>(FluxIdAndLayoutHelpers.fluxId("UserPresenceService::subscribeForUpdates/", service.nextId()))
            // The channel opens before the subscribe request goes out, and each incoming packet's
            // JSON is parsed as a UserPresenceUpdate with a new call context.
            val result = fluxId.openFluxChannel(service, lifetime) { packet ->
                val context = createCallContext(service)
                ParseResult(parseRecord<UserPresenceUpdate>(packet.json, context, "UserPresenceUpdate"), context, null)
            }
            // The request's PacketMeta carries the same flux id that the channel above was opened
            // with.
            service.call("flux/UserPresenceService", "subscribeForUpdates", methodParameters, false, PacketMeta(fluxId.fluxId, 1))
            // The flux is tied to the caller's lifetime only after the call has been sent.
            fluxId.bindFluxLifetime(service, lifetime)

            result
        }
    }

    suspend override fun onlineStatuses(): Array<String> {
        return decorators.decorate {
            // empty parameter object
            val factory = CommonHelpers.newNodeFactory(Unit, 0)
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper)
            val methodParameters = JsonObjectWrapper(node)
            // The reply is cast to JsonArray and each element is read as text, so a reply that is
            // not an array fails with ClassCastException.
            service.callNotNull("UserPresenceService", "onlineStatuses", methodParameters, true, null, { element, _ -> (element as JsonArray).elements().map { it.asValue().asText() }.toTypedArray() })
        }
    }

    suspend override fun reportActiveState(inFocus: Boolean) {
        return decorators.decorate {
            val factory = CommonHelpers.newNodeFactory(Unit, 0)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            // This is the only method that sends a parameter, the inFocus flag, as a boolean field
            // on the node.
            val methodParameters = JsonRequestWrapper.addBooleanFieldAndWrap(inFocus, context, "inFocus", node)
            service.call("UserPresenceService", "reportActiveState", methodParameters, true)
        }
    }

}
