/*
 * Implements RefService by turning each call into a JSON object and sending it through
 * service.call under the "RefService" name with a method-specific name, then parsing the reply
 * with a matching parse helper. Each request is built the same way: a fresh root ObjectNode from
 * objectMapper, wrapped in JsonBuilderContext, with arrays filled through JsonArrayBuilderContext.
 * All five methods run inside decorator.decorate, and the service is registered in init before any
 * call can be made. No request data is kept between calls; the only shared state is the service
 * and the decorator.
 */
package circlet.platform.api.services.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.services.ArenaResponse
import circlet.platform.api.services.LoadArenaRequest
import circlet.platform.api.services.RefService
import circlet.platform.api.services.ResolveRefRequest
import circlet.platform.api.services.ResolveRefsResponse
import circlet.platform.api.services.ResolvedRecords
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Takes a RefServiceApiDecorators but keeps it only as the general ApiDecorator type.
 */
internal final class RefServiceProxy(
    val service: ApiService,
    decorator: RefServiceApiDecorators
) : RefService {
    /**
     * Assigned once in init; every RefService method routes its request through decorate.
     */
    val decorator: ApiDecorator

    init {
        this.decorator = decorator
        // Registers the service name together with its API hash
        service.transport.registerService("RefService", "f50ef7fa68a4a15090e5054b60d54bae496e14ad")
    }

    /**
     * Builds {"requests":[...]} with one object per LoadArenaRequest and sends it to the
     * "batchUpdates" method; an empty list still sends an empty "requests" array.
     */
    suspend override fun loadRecords(requests: List<LoadArenaRequest>): List<ArenaResponse> {
        return decorator.decorate {
            val factory = objectMapper.nodeFactory
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val arrayFactory = context.factory
            // The array is attached to the root before it is filled, so elements added later
            // through the array context end up in the serialised root.
            val requestsArray = CommonHelpers.newArrayNode(arrayFactory, arrayFactory)
            context.node.replace("requests", requestsArray)
            val requestsContext = JsonArrayBuilderContext(requestsArray, arrayFactory, context.mapper)
            for (request in requests) {
                // newValue gives a per-element context, and the element joins the array only when
                // onValue is called with the finished node.
                val valueContext = requestsContext.newValue()
                val valueFactory = valueContext.factory
                val requestNode = CommonHelpers.newObjectNode(valueFactory, valueFactory)
                // Field writing for each request is delegated to writeLoadArenaRequest, with
                // service.registry passed through to it.
                writeLoadArenaRequest(
                    request,
                    JsonBuilderContext(requestNode, valueFactory, valueContext.mapper),
                    service.registry
                )
                valueContext.onValue(requestNode)
            }
            // The reply element is parsed into a list of ArenaResponse; the fourth argument to
            // service.call is true in every method of this class.
            service.call("RefService", "batchUpdates", JsonObjectWrapper(node), true) { element, callContext ->
                parseArenaResponseList(element, callContext)
            }
        }
    }

    /**
     * Sends a flat object with two string fields, e.g. arenaId "a1" and etag "e5" give
     * {"arenaId":"a1","etag":"e5"}, to "updates" and parses a single ArenaResponse.
     */
    suspend override fun updates(arenaId: String, etag: String): ArenaResponse {
        return this.decorator.decorate {
            val factory = objectMapper.nodeFactory
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.put("arenaId", arenaId)
            // The returned wrapper is what gets sent, in place of the explicit JsonObjectWrapper
            // used by the other methods.
            val wrapper = CommonHelpers.addStringFieldAndWrap(context, "etag", etag, node)
            service.call("RefService", "updates", wrapper, true) { element, callContext ->
                parseArenaResponse(element, callContext)
            }
        }
    }

    /**
     * Each ResolveRefRequest becomes an object with arenaId, optional fullResolve, id and ref (the
     * ref's fullId) inside "refs", sent to "resolveRecords".
     */
    suspend override fun resolveArenas(requests: List<ResolveRefRequest>, skippedArenas: List<String>?): List<ResolveRefsResponse> {
        return this.decorator.decorate {
            val factory = objectMapper.nodeFactory
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val arrayFactory = context.factory
            val refsArray = CommonHelpers.newArrayNode(arrayFactory, arrayFactory)
            val root = context.node
            root.replace("refs", refsArray)
            val mapper = context.mapper
            val refsContext = JsonArrayBuilderContext(refsArray, arrayFactory, mapper)
            for (request in requests) {
                val valueContext = refsContext.newValue()
                val valueFactory = valueContext.factory
                val requestNode = CommonHelpers.newObjectNode(valueFactory, valueFactory)
                val requestContext = JsonBuilderContext(requestNode, valueFactory, valueContext.mapper)
                val ref = request.ref
                requestContext.put("arenaId", ref.arenaId)
                val fullResolve = request.fullResolve
                // A null fullResolve leaves the field out entirely instead of sending false.
                if (fullResolve != null) {
                    CommonHelpers.putBooleanField(fullResolve, requestContext, "fullResolve")
                }
                requestContext.put("id", ref.id)
                requestContext.put("ref", ref.fullId())
                valueContext.onValue(requestNode)
            }
            // A null skippedArenas leaves the key out; an empty list still takes this branch but
            // adds no elements.
            if (skippedArenas != null) {
                // The root's factory is used here because the skipped arenas hang directly off the
                // root, not off a per-element context.
                val skippedArray = CommonHelpers.putArrayNode(arrayFactory, root, "skippedArenas")
                val skippedContext = JsonArrayBuilderContext(skippedArray, arrayFactory, mapper)
                for (arena in skippedArenas) {
                    skippedContext.add(arena)
                }
            }
            service.call("RefService", "resolveRecords", JsonObjectWrapper(node), true) { element, callContext ->
                parseResolveRefsResponseList(element, callContext)
            }
        }
    }

    /**
     * Builds the same request body as loadRecords; the two differ only in the remote method name,
     * "connectArenas" here.
     */
    suspend override fun loadArenas(requests: List<LoadArenaRequest>): List<ArenaResponse> {
        return this.decorator.decorate {
            val factory = objectMapper.nodeFactory
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val arrayFactory = context.factory
            val requestsArray = CommonHelpers.newArrayNode(arrayFactory, arrayFactory)
            context.node.replace("requests", requestsArray)
            val requestsContext = JsonArrayBuilderContext(requestsArray, arrayFactory, context.mapper)
            for (request in requests) {
                val valueContext = requestsContext.newValue()
                val valueFactory = valueContext.factory
                val requestNode = CommonHelpers.newObjectNode(valueFactory, valueFactory)
                writeLoadArenaRequest(
                    request,
                    JsonBuilderContext(requestNode, valueFactory, valueContext.mapper),
                    service.registry
                )
                valueContext.onValue(requestNode)
            }
            service.call("RefService", "connectArenas", JsonObjectWrapper(node), true) { element, callContext ->
                parseArenaResponseList(element, callContext)
            }
        }
    }

    /**
     * Sends just each ref's fullId as a string array under "refs", so duplicate refs are sent
     * twice, and parses one ResolvedRecords.
     */
    suspend override fun resolveRefs(refs: List<Ref<*>>): ResolvedRecords {
        return this.decorator.decorate {
            val factory = objectMapper.nodeFactory
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val arrayFactory = context.factory
            val refsArray = CommonHelpers.newArrayNode(arrayFactory, arrayFactory)
            context.node.replace("refs", refsArray)
            val refsContext = JsonArrayBuilderContext(refsArray, arrayFactory, context.mapper)
            for (ref in refs) {
                refsContext.add(ref.fullId())
            }
            // The reply is parsed as a single ResolvedRecords, not a list, unlike the other batch
            // methods.
            service.call("RefService", "resolveRecordsWithEtags", JsonObjectWrapper(node), true) { element, callContext ->
                parseResolvedRecords(element, callContext)
            }
        }
    }
}
