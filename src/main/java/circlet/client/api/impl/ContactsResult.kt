/*
 * Builds the M2.contacts request body from a nested "batchInfo" object and a "groupId" string,
 * then calls the API and parses the reply with ContactsResultParser.
 */
package circlet.client.api.impl

import circlet.stickers.api.impl.writeBatchInfo
import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

// Builds the request body for M2.contacts and performs the call.
internal class ContactsResult(private val proxy: M2Proxy, private val groupId: String?, private val batchInfo: BatchInfo?) {
    suspend operator fun invoke(): Any? {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val o = ObjectNode(factory)
        val ob = JsonBuilderContext(o, factory, objectMapper)
        // The "batchInfo" field and its node are always created, whether or not batchInfo is null.
        val batchInfo_obj = ob.field("batchInfo")
        val batchInfo_objFactory = batchInfo_obj.factory
        val batchInfo_objNode = CommonHelpers.newObjectNode(batchInfo_objFactory, batchInfo_objFactory)
        val batchInfo_objb = JsonBuilderContext(batchInfo_objNode, batchInfo_objFactory, batchInfo_obj.mapper)
        // Only a non-null batchInfo is written into the node, using the service's
        // serializationRegistry.
        batchInfo?.let { rec ->
            writeBatchInfo(rec, batchInfo_objb, proxy.apiService.serializationRegistry)
        }
        // sink runs even when batchInfo is null, so the field then receives the node unfilled.
        batchInfo_obj.sink(batchInfo_objNode)
        // "groupId" goes in last, through CommonHelpers.addStringFieldAndWrap, and may be null.
        val body = CommonHelpers.addStringFieldAndWrap(ob, "groupId", groupId, o)
        return proxy.apiService.callNotNull( "M2", "contacts", body, true, null, ContactsResultParser()::invoke)
    }
}
