/*
 * Builds the JSON body for the M2 "allChannels" call and sends it through the proxy's apiService
 * when the lambda is invoked. "query" and "info" are always written, while every other argument
 * adds its field only when it is non-null. Nested objects ("info", "subscriber") are each filled
 * through their own child builder context and then handed to the field's consumer. The response
 * goes to M2ProxyAllChannelsResultParser.
 */
package circlet.client.api.impl

import circlet.stickers.api.impl.writeBatchInfo
import androidx.profileinstaller.CommonHelpers
import circlet.client.api.AllChannelsFilter
import circlet.client.api.AllChannelsSortColumn
import circlet.client.api.M2
import circlet.client.api.ProfileIdentifier
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import runtime.x.ColumnSortOrder

internal class M2ProxyAllChannelsBody(
    private val savedProxy: M2Proxy,
    private val query: String,
    private val filter: AllChannelsFilter?,
    private val sortColumn: AllChannelsSortColumn?,
    private val sortOrder: ColumnSortOrder?,
    private val publicOnly: Boolean?,
    private val withArchived: Boolean?,
    private val participant: ProfileIdentifier?,
    private val batchInfo: BatchInfo?
) : suspend ()->Any? {
    /**
     * The whole request is built and sent inside this call, so nothing is fetched until the lambda
     * is invoked.
     */
    override suspend fun invoke(): Any? {
        val proxy = savedProxy
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val builderCtx = JsonBuilderContext(node, factory, objectMapper)
        builderCtx.putString("query", query)
        // "info" is always written, as an empty object when there is no batch info
        val infoField = builderCtx.field("info")
        val infoNode = CommonHelpers.newObjectNode(infoField.factory, infoField.factory)
        val infoCtx = JsonBuilderContext(infoNode, infoField.factory, infoField.mapper)
        batchInfo?.let { writeBatchInfo(it, infoCtx, proxy.apiService.serializationRegistry) }
        // The consumer attaches the object only after it has been filled.
        infoField.consumer(infoNode)
        // Enum values travel as their constant name, so a filter of e.g. ALL is sent as
        // "quickFilter": "ALL".
        filter?.run { builderCtx.field("quickFilter").addString(this.name) }
        sortColumn?.run { builderCtx.field("sortColumn").addString(this.name) }
        // The sort order serializes itself into the "sortOrder" field through the serialization
        // registry.
        sortOrder?.run { this.parseSortOrder(builderCtx.field("sortOrder"), proxy.apiService.serializationRegistry) }
        publicOnly?.run {
            CommonHelpers.putBooleanField(this, builderCtx, "publicOnly")
        }
        withArchived?.run {
            CommonHelpers.putBooleanField(this, builderCtx, "withArchived")
        }
        participant?.run {
            // The participant API flag is checked only when a participant is given, and it is
            // checked before any "subscriber" field is created.
            requireApiFlag(M2.Flags.FilterByParticipant, proxy.apiService)
            val subscriberField = builderCtx.field("subscriber")
            val subscriberNode = CommonHelpers.newObjectNode(subscriberField.factory, subscriberField.factory)
            val subscriberCtx = JsonBuilderContext(subscriberNode, subscriberField.factory, subscriberField.mapper)
            this.parseParticipant(subscriberCtx, proxy.apiService.serializationRegistry)
            subscriberField.consumer(subscriberNode)
        }
        val body = JsonObjectWrapper(node)
        // The call is made with the callNotNull variant, and the response JSON is handed to the
        // parser.
        return proxy.apiService.callNotNull("M2", "allChannels", body, true, null, M2ProxyAllChannelsResultParser())
    }
}
