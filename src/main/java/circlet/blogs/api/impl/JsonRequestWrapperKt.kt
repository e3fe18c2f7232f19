/*
 * Makes JSON-building, array-lookup and flux-channel helpers callable in several forms: as
 * top-level functions, as an extension on ArrayNode, and through two holder objects. Each one is a
 * single-line forward to JsonRequestWrapper's companion, with its arguments passed on unchanged
 * and in the same order. No state is held here, so the calls need no order, and any change in
 * behavior belongs in JsonRequestWrapper.
 */
package circlet.blogs.api.impl

import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper

// The shrinker merged these helpers into JsonRequestWrapper's companion; its callers in other
// packages reach them as top-level functions and under the helper names below, which forward to
// the one copy there.

fun <T, I> createInitializedChannel(
    fluxId: FluxId<T>,
    service: ApiService,
    parentLifetime: LifetimeSource,
    sourceChannel: ReceiveChannel<T>,
    destinationChannel: I
): InitializedChannel<T, I> =
    JsonRequestWrapper.createInitializedChannel(fluxId, service, parentLifetime, sourceChannel, destinationChannel)

/**
 * Same signature as WrapperHelpers.setAndWrap, and both reach one implementation, so the same
 * builder and nodes give the same result either way.
 */
fun buildJsonObjectWrapper(builder: (ObjectNode) -> Unit, objectNode: ObjectNode, rootNode: ObjectNode): JsonObjectWrapper =
    JsonRequestWrapper.buildJsonObjectWrapper(builder, objectNode, rootNode)

/**
 * The receiver becomes the first argument; an index out of range is handled by
 * JsonRequestWrapper.getElementAt.
 */
fun ArrayNode.getElementAt(index: Int, context: String): JsonElement =
    JsonRequestWrapper.getElementAt(this, index, context)

object WrapperHelpers {
    fun setAndWrap(builder: (ObjectNode) -> Unit, objectNode: ObjectNode, rootNode: ObjectNode): JsonObjectWrapper =
        JsonRequestWrapper.buildJsonObjectWrapper(builder, objectNode, rootNode)
}

object FluxChannelHelpers {
    /**
     * Duplicates the top-level createInitializedChannel for callers that go through this object;
     * keep both signatures in step with JsonRequestWrapper's.
     */
    fun <T, I> createInitializedChannel(
        fluxId: FluxId<T>,
        service: ApiService,
        parentLifetime: LifetimeSource,
        sourceChannel: ReceiveChannel<T>,
        destinationChannel: I
    ): InitializedChannel<T, I> =
        JsonRequestWrapper.createInitializedChannel(fluxId, service, parentLifetime, sourceChannel, destinationChannel)
}
