/*
 * Defers a TeamDirectory profiles request until the object is invoked as a suspend function. Each
 * invoke builds a fresh JSON argument object from the constructor values and wraps it. It then
 * sends it through the proxy's service with callNotNull and hands the response to parseRef. Batch
 * info and order go through the proxy's serialization registry, while the other filters are
 * written as plain strings and booleans.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parseRef
import circlet.client.api.impl.serializeBatchInfo
import circlet.client.api.impl.serializeProfileOrder
import circlet.client.api.ProfileOrder
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import circlet.stickers.api.impl.writeBatchInfo

/**
 * Being a suspend function type, this object sends nothing when constructed; every invoke call
 * builds and sends a new request.
 */
internal class TeamDirectoryCompatProxyProfilesResult(
    private val proxy: TeamDirectoryCompatProxy,
    private val query: String,
    private val reportPastMembers: Boolean,
    private val teamId: String?,
    private val locationId: String?,
    private val roleId: String?,
    private val meOnTop: Boolean,
    private val order: ProfileOrder?,
    private val batchInfo: BatchInfo?
) : (suspend () -> Any?) {
    override suspend fun invoke(): Any? {
        val nodeFactory = JsonNodeFactory(false)
        val sink = ObjectNode(nodeFactory)
        val c = JsonBuilderContext(sink, nodeFactory, objectMapper)
        c.field("batchInfo").apply {
            // The batch info goes into its own object node, which is attached even when no batch info is given
            val batchNode = ObjectNode(factory)
            val batchContext = JsonBuilderContext(batchNode, factory, mapper)
            if (batchInfo != null) {
                with(proxy) {
                    serializeBatchInfo(batchInfo, batchContext, service.serializationRegistry)
                }
            }
            consumer(batchNode)
        }
        c.putString("query", query)
        c.putBoolean(reportPastMembers, "reportPastMembers")
        // A null team, location or role id leaves its key out of the request altogether instead of
        // writing a JSON null.
        teamId?.let { c.putString("teamId", it) }
        locationId?.let { c.putString("locationId", it) }
        roleId?.let { c.putString("roleId", it) }
        c.putBoolean(meOnTop, "meOnTop")
        // A null order likewise leaves the "order" key absent; inside, this@apply refers to the
        // field context opened on the next line.
        order?.let {
            c.field("order").apply {
                with(proxy) {
                    // The order is written as the value of the "order" field.
                    serializeProfileOrder(it, this@apply, service.serializationRegistry)
                }
            }
        }

        val wrapper = JsonObjectWrapper(sink)
        // The lambda passes the response value and its parse context to parseRef, and whatever
        // parseRef yields becomes the return value of invoke.
        return proxy.service.callNotNull("TeamDirectory", "profiles", wrapper, true) { v, context ->
            parseRef(v, context)
        }
    }
}
