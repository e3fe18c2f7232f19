/*
 * Implements PermissionChecker on the client by turning each call into a JSON request sent through
 * an ApiService. Each of the three flux methods builds an empty request and mints a FluxId from a
 * fresh service id. It then opens a local channel that parses packets for that id and makes a
 * remote call tagged with the same id. Finally it binds the flux to the caller's lifetime and
 * returns both channels as an InitializedChannel. The two plain calls serialize their arguments
 * into one JSON object and parse a single result, and every method body runs inside
 * decorator.decorate.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ContextProfileRights
import circlet.client.api.ContextProfileRightsIn
import circlet.client.api.DocumentApiCommonFlags
import circlet.client.api.GlobalRights
import circlet.client.api.PermissionChecker
import circlet.client.api.PermissionTarget
import circlet.client.api.PrincipalIn
import circlet.client.api.ProfileRights
import circlet.client.api.TeamRights
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.ParseResult
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.circlet.platform.client.requireApiFlag
import circlet.platform.client.createCallContext
import circlet.platform.client.openFluxChannel

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import libraries.coroutines.extra.LifetimeSource

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Holds the service used for ids, transport and serialization, plus the decorator that wraps every
 * method body; the init block runs on each construction.
 */
private class PermissionCheckerProxy(__service: ApiService, __decorator: PermissionCheckerApiDecorators) : PermissionChecker {

    private val service: ApiService = __service
    private val decorator: ApiDecorator = __decorator

    init {
        // Registers the API name together with its hash at the service
        __service.transport.register("PermissionChecker", "90eee6959cb5e8bd9c849a5ad38d94a6a9c70bb7")
    }

    /**
     * Subscribes to the caller's own team rights: the local channel is opened under the FluxId
     * before the remote call that carries that id is made, and the remote call's parsed TeamRights
     * becomes the second half of the returned InitializedChannel.
     */
    override suspend fun ownTeamPermissionsFlux(lifetime: LifetimeSource): InitializedChannel<TeamRights, TeamRights> {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val doc = ObjectNode(factory)
            JsonBuilderContext(doc, factory, objectMapper)
            // The method takes no arguments, so the request is an empty JSON object; the builder
            // context on the line above is created but never used.
            val request = JsonObjectWrapper(doc)
            // The id joins the method name with service.nextId(), so a next id of 7 gives
            // "PermissionChecker::ownTeamPermissionsFlux/7" and repeated subscriptions get
            // distinct ids.
            val fluxId = FluxId<TeamRights>("PermissionChecker::ownTeamPermissionsFlux/${service.nextId()}")
            val localChannel = fluxId.openFluxChannel(service, lifetime) { p ->
                val ctx = createCallContext(service)
                // A new call context is created for every incoming packet, and each packet's JSON
                // is parsed independently into a TeamRights value.
                val value = parseTeamRights(p.json, ctx)
                ParseResult(value, ctx, null)
            }
            // Carries the same flux id string used for the local channel, which links the remote
            // call to this subscription.
            val remoteChannelTransportMeta = PacketMeta(fluxId.fluxId, 1)
            // Goes to the "flux/PermissionChecker" endpoint, not the one used by the plain calls,
            // and uses the callNotNull variant, so a value is expected back.
            val remoteChannel = service.callNotNull<TeamRights>(
                "flux/PermissionChecker",
                "ownTeamPermissionsFlux",
                request,
                false, remoteChannelTransportMeta
            ) { remoteChannelValue, remoteChannelResultParser ->
                parseTeamRights(remoteChannelValue, remoteChannelResultParser)
            }
            // Runs only after both channels exist and ties the flux id to the lifetime passed in
            // by the caller.
            fluxId.bindFluxLifetime(service, lifetime)
            InitializedChannel(localChannel, remoteChannel)
        }

    }

    /**
     * Same sequence as the team flux, but typed and parsed as GlobalRights, with its own method
     * name in both the FluxId and the remote call.
     */
    override suspend fun ownGlobalPermissionsFlux(lifetime: LifetimeSource): InitializedChannel<GlobalRights, GlobalRights> {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val doc = ObjectNode(factory)
            JsonBuilderContext(doc, factory, objectMapper)
            val request = JsonObjectWrapper(doc)
            val fluxId = FluxId<GlobalRights>("PermissionChecker::ownGlobalPermissionsFlux/${service.nextId()}")
            val localChannel = fluxId.openFluxChannel(service, lifetime) { p ->
                val ctx = createCallContext(service)
                val value = parse_GlobalRights(p.json, ctx)
                ParseResult(value, ctx, null)
            }
            val remoteChannelTransportMeta = PacketMeta(fluxId.fluxId, 1)
            val remoteChannel = service.callNotNull<GlobalRights>(
                "flux/PermissionChecker",
                "ownGlobalPermissionsFlux",
                request,
                false, remoteChannelTransportMeta
            ) { remoteChannelValue, remoteChannelContext ->
                parse_GlobalRights(remoteChannelValue, remoteChannelContext)
            }
            fluxId.bindFluxLifetime(service, lifetime)
            InitializedChannel(localChannel, remoteChannel)
        }

    }

    /**
     * Same sequence as the team flux, but typed and parsed as ProfileRights.
     */
    override suspend fun ownProfilePermissionsFlux(lifetime: LifetimeSource): InitializedChannel<ProfileRights, ProfileRights> {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val doc = ObjectNode(factory)
            JsonBuilderContext(doc, factory, objectMapper)
            val request = JsonObjectWrapper(doc)
            val fluxId = FluxId<ProfileRights>("PermissionChecker::ownProfilePermissionsFlux/${service.nextId()}")
            val localChannel = fluxId.openFluxChannel(service, lifetime) { p ->
                val ctx = createCallContext(service)
                val value = parseProfileRights(p.json, ctx)
                ParseResult(value, ctx, null)
            }
            val remoteChannelTransportMeta = PacketMeta(fluxId.fluxId, 1)
            val remoteChannel = service.callNotNull<ProfileRights>(
                "flux/PermissionChecker",
                "ownProfilePermissionsFlux",
                request,
                false, remoteChannelTransportMeta
            ) { remoteChannelValue, remoteChannelResultParser ->
                parseProfileRights(remoteChannelValue, remoteChannelResultParser)
            }
            fluxId.bindFluxLifetime(service, lifetime)
            InitializedChannel(localChannel, remoteChannel)
        }

    }

    /**
     * Builds an args object with "principal", "uniqueRightCode" and "target" fields, then sends it
     * to the plain "PermissionChecker" endpoint and reads the answer as a Boolean.
     */
    override suspend fun checkPermission(
        uniqueRightCode: String,
        principal: PrincipalIn?,
        target: PermissionTarget?
    ): Boolean {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val argsDoc = ObjectNode(factory)
            val args = JsonBuilderContext(argsDoc, factory, objectMapper)
            val _principal_json = args.field("principal")
            val principalFactory = _principal_json.factory
            val doc = ObjectNode(principalFactory)
            val principal_json = JsonBuilderContext(doc, principalFactory, _principal_json.mapper)
            // When principal is null nothing is serialized, but the empty nested object is still
            // passed to the field sink below.
            if (principal != null) {
                serializePrincipalIn(
                    principal,
                    principal_json,
                    service.serializationRegistry
                )
            }
            // Hands the principal object to the "principal" field only after it has been filled.
            _principal_json.sink.invoke(doc)
            args.putString("uniqueRightCode", uniqueRightCode)
            val _target_json = args.field("target")
            val targetFactory = _target_json.factory
            val doc_target = ObjectNode(targetFactory)
            val target_json = JsonBuilderContext(doc_target, targetFactory, _target_json.mapper)
            // A null target leaves doc_target empty; a non-null one gets its class name and then
            // its registry-serialized fields.
            if (target != null) {
                val registry = service.serializationRegistry
                // The concrete class name goes first so the target can be read back polymorphically
                target_json.putString("className", target::class.simpleName!!)
                registry.serialize(target, target::class, target_json)
            }
            // Unlike principal, the target object is not sunk here; the wrapper receives the
            // target sink, the target document and the args document together.
            val preparedRequest = JsonRequestWrapper.buildJsonObjectWrapper(
                _target_json.sink,
                doc_target,
                argsDoc
            )
            // Only the result value is used; the parse context argument is ignored.
            service.callNotNull("PermissionChecker", "checkPermission", preparedRequest, true) { result, _ ->
                JsonRequestWrapper.getBooleanValue(result)
            }
        }
    }

    /**
     * Sends a list of ContextProfileRightsIn and parses the reply as one ContextProfileRights.
     */
    override suspend fun getProfilesPermissions(contexts: List<ContextProfileRightsIn>): ContextProfileRights {
        return decorator.decorate {
            // The API flag check runs before any JSON is built.
            requireApiFlag(DocumentApiCommonFlags.GranularPermissions, service)

            val factory = JsonNodeFactory(false)
            val argsDoc = ObjectNode(factory)
            val args = JsonBuilderContext(argsDoc, factory, objectMapper)
            // An empty contexts list still produces the "contexts" array, just with no elements.
            val _contexts_json = args.addArray("contexts")
            // Each item gets a fresh ObjectNode, is serialized into it and is then sunk into its
            // own array slot, so the array keeps the list's order.
            contexts.forEach { v ->
                val item = _contexts_json.newElement()
                val itemFactory = item.factory
                val doc = ObjectNode(itemFactory)
                serializeContextProfileRightsIn(
                    v,
                    JsonBuilderContext(doc, itemFactory, item.mapper),
                    service.serializationRegistry
                )
                item.sink.invoke(doc)
            }
            val preparedRequest = JsonObjectWrapper(argsDoc)
            service.callNotNull<ContextProfileRights>(
                "PermissionChecker",
                "getProfilesPermissions",
                preparedRequest,
                true
            ) { result, ctx ->
                parseContextProfileRights(result, ctx)
            }
        }
    }
}

/**
 * Each call constructs a new proxy, which runs the init block's registration again.
 */
fun ApiService.asPermissionChecker(): PermissionChecker = PermissionCheckerProxy(this, PermissionCheckerApiDecorators)
