/*
 * Implements UserStatusService on the client by turning each call into a JSON request object and
 * sending it through an ApiService transport. Every method runs its body inside
 * decorator.decorate. The body builds a Jackson ObjectNode with the runtime.json builder contexts,
 * wraps it in JsonObjectWrapper and passes it to service.call or service.callNotNull under the
 * service name registered at construction. statuses and subscribeForUpdates build the same request
 * shape: an optional nested clientTimezone object and an optional users array, and the array
 * requires the PartialSubscription flag. subscribeForUpdates opens a flux channel, then sends the
 * request carrying the flux id in its packet meta, and only then binds the channel to the
 * lifetime.
 */
package circlet.client.api.impl

import circlet.client.api.UserStatusBadge
import circlet.client.api.UserStatusService
import circlet.client.api.UserStatusSubscriptionMod
import circlet.client.api.UserStatusUpdate
import circlet.platform.api.ATimeZone
import circlet.platform.api.CallContext
import circlet.platform.api.FluxId
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.PacketMeta
import circlet.platform.api.toJsonDateTime
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.ParseResult
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.createCallContext
import circlet.platform.client.openFluxChannel
import circlet.platform.client.circlet.platform.client.requireApiFlag

import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import kotlinx.coroutines.channels.ReceiveChannel

import libraries.coroutines.extra.LifetimeSource

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * service supplies the transport, the serialization registry and the id counter used below, and
 * the decorator wraps every call.
 */
internal class UserStatusServiceProxy(val service: ApiService, decorator: UserStatusServiceApiDecorators) :
    UserStatusService {
    /**
     * The constructor's decorator is kept under the ApiDecorator type, and each method returns
     * whatever decorate returns for its body.
     */
    val decorator: ApiDecorator = decorator

    init {
        // Registration happens during construction, so the service name is known to the transport
        // before any method of this proxy can run.
        service.transport.registerService("UserStatusService", "e51b6be3c13e2a30f34b73a263273a6ff67f9326")
    }

    /**
     * Both fields are always present: "available" as a boolean and "till" as a JSON date-time
     * string; note that putBoolean takes the value before the key, unlike putString.
     */
    override suspend fun alterCustomAvailability(available: Boolean, till: KotlinXDateTime): Unit {
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.putBoolean(available, "available")
            context.putString("till", till.toJsonDateTime())
            val wrapper = JsonObjectWrapper(node)
            // No response parser is given, so nothing from the reply reaches the caller.
            service.call("UserStatusService", "alterCustomAvailability", wrapper, true)
        }
    }

    override suspend fun alterCustomStatusName(name: String?): Unit {
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            // A null name leaves the "name" key out entirely, so the request is an empty object
            // rather than one carrying a JSON null.
            if (name != null) {
                context.putString("name", name)
            }
            val wrapper = JsonObjectWrapper(node)
            service.call("UserStatusService", "alterCustomStatusName", wrapper, true)
        }
    }

    override suspend fun statuses(clientTimezone: ATimeZone?, users: List<String>?): List<UserStatusBadge> {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            if (clientTimezone != null) {
                // field returns a sub-context whose setter attaches a node under "clientTimezone";
                // the timezone is serialized into a fresh ObjectNode first, and it only appears in
                // the request once the setter is invoked.
                val timezoneContext = context.field("clientTimezone")
                val timezoneNode = ObjectNode(timezoneContext.factory)
                serializeATimeZone(
                    clientTimezone,
                    JsonBuilderContext(timezoneNode, timezoneContext.factory, timezoneContext.mapper),
                    service.serializationRegistry
                )
                timezoneContext.setter.invoke(timezoneNode)
            }
            if (users != null) {
                // The flag is checked only when a users list is passed, so calls without one work
                // on servers lacking the flag; the check fails before any request is sent.
                requireApiFlag(UserStatusService.Flags.PartialSubscription, service)
                val usersNode = ArrayNode(context.factory)
                // The array is attached before it is filled, which works because later additions
                // change that same node; users ["a","b"] yields "users":["a","b"], an empty list
                // yields "users":[], and null omits the key.
                context.node.replace("users", usersNode)
                val usersContext = JsonArrayBuilderContext(usersNode, context.factory, context.mapper)
                for (user in users) {
                    usersContext.addString(user)
                }
            }
            val wrapper = JsonObjectWrapper(node)
            // callNotNull parses the reply with parseUserStatusBadgeList, using the element and
            // call context it provides, and that list becomes the method result.
            service.callNotNull(
                "UserStatusService",
                "statuses",
                wrapper,
                true
            ) { elem: JsonElement, ctx: CallContext -> parseUserStatusBadgeList(elem, ctx) }
        }
    }

    override suspend fun clearCustomStatus(): Unit {
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            // The context is created and then dropped, so the request sent is always an empty
            // object.
            JsonBuilderContext(node, factory, objectMapper)
            val wrapper = JsonObjectWrapper(node)
            service.call("UserStatusService", "clearCustomStatus", wrapper, true)
        }
    }

    override suspend fun subscribeForUpdates(
        lifetime: LifetimeSource,
        clientTimezone: ATimeZone?,
        users: List<String>?
    ): ReceiveChannel<UserStatusUpdate> {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            if (clientTimezone != null) {
                val timezoneContext = context.field("clientTimezone")
                val timezoneNode = ObjectNode(timezoneContext.factory)
                serializeATimeZone(
                    clientTimezone,
                    JsonBuilderContext(timezoneNode, timezoneContext.factory, timezoneContext.mapper),
                    service.serializationRegistry
                )
                timezoneContext.setter.invoke(timezoneNode)
            }
            if (users != null) {
                requireApiFlag(UserStatusService.Flags.PartialSubscription, service)
                val usersNode = ArrayNode(context.factory)
                context.node.replace("users", usersNode)
                val usersContext = JsonArrayBuilderContext(usersNode, context.factory, context.mapper)
                for (user in users) {
                    usersContext.addString(user)
                }
            }
            val wrapper = JsonObjectWrapper(node)
            // Each subscription gets its own id from service.nextId(), for example
            // "UserStatusService::subscribeForUpdates/7" when the counter yields 7.
            val fluxId = FluxId<UserStatusUpdate>("UserStatusService::subscribeForUpdates/${service.nextId()}")
            // The channel is opened before the request is sent, so packets answering it already
            // have a receiver; each packet is parsed with its own fresh call context.
            val channel = fluxId.openFluxChannel(service, lifetime) { packet ->
                val callContext = createCallContext(service)
                ParseResult(parseUserStatusUpdate(packet.json, callContext), callContext, null)
            }
            // This call goes to the "flux/UserStatusService" name rather than the plain service
            // name, and PacketMeta carries the flux id so replies can be matched to the channel.
            service.call(
                "flux/UserStatusService",
                "subscribeForUpdates",
                wrapper,
                isBackgroundCall = false,
                meta = PacketMeta(fluxId.fluxId, 1)
            )
            // The channel is tied to the lifetime only after the subscription request has been sent
            fluxId.bindFluxLifetime(service, lifetime)
            channel
        }
    }

    override suspend fun modifySubscription(mod: UserStatusSubscriptionMod): Unit {
        decorator.decorate {
            // Unlike statuses, this method requires the flag on every call, whichever mod is
            // passed.
            requireApiFlag(UserStatusService.Flags.PartialSubscription, service)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val modContext = JsonBuilderContext(node, factory, objectMapper).field("mod")
            val modNode = ObjectNode(modContext.factory)
            val context = JsonBuilderContext(modNode, modContext.factory, modContext.mapper)
            // The class name tells the receiver which variant it gets, for example "Users" for
            // UserStatusSubscriptionMod.Users.
            context.putString("className", mod::class.simpleName!!)
            // All sends only className; Users always sends a "uids" array, even an empty one;
            // UsersMod writes "add" and "remove" independently and omits each when null, so it may
            // send only its className.
            when (mod) {
                is UserStatusSubscriptionMod.All -> {
                }
                is UserStatusSubscriptionMod.Users -> {
                    val uidsNode = ArrayNode(context.factory)
                    context.node.replace("uids", uidsNode)
                    val uidsContext = JsonArrayBuilderContext(uidsNode, context.factory, context.mapper)
                    for (uid in mod.uids) {
                        uidsContext.addString(uid)
                    }
                }
                is UserStatusSubscriptionMod.UsersMod -> {
                    val add = mod.add
                    if (add != null) {
                        val addNode = ArrayNode(context.factory)
                        context.node.replace("add", addNode)
                        val addContext = JsonArrayBuilderContext(addNode, context.factory, context.mapper)
                        for (uid in add) {
                            addContext.addString(uid)
                        }
                    }
                    val remove = mod.remove
                    if (remove != null) {
                        val removeNode = ArrayNode(context.factory)
                        context.node.replace("remove", removeNode)
                        val removeContext = JsonArrayBuilderContext(removeNode, context.factory, context.mapper)
                        for (uid in remove) {
                            removeContext.addString(uid)
                        }
                    }
                }
            }
            // The mod object is attached under "mod" only after every branch has filled it, giving
            // a request of the form {"mod":{"className":...}}.
            modContext.setter.invoke(modNode)
            val wrapper = JsonObjectWrapper(node)
            service.call("UserStatusService", "modifySubscription", wrapper, true)
        }
    }
}
