/*
 * Sends the PublicHolidays relatedHolidays call and returns its parsed reply. The body always
 * holds a batchInfo object and holds the start and end dates as ISO strings only when they are
 * given. The reply is parsed by parseRecordBatch as PublicHoliday records.
 */
package circlet.client.api.impl

import circlet.client.api.PublicHoliday
import circlet.platform.api.KotlinXDate
import circlet.platform.api.toIsoString
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import circlet.stickers.api.impl.writeBatchInfo

/**
 * Builds the "relatedHolidays" request body for PublicHolidays and reads the reply as
 * PublicHolidaysProxy.relatedHolidays does.
 */
@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
internal class RelatedHolidaysResult(
    private val proxy: PublicHolidaysProxy, 
    
    private val startDate: KotlinXDate?, 
    private val endDate: KotlinXDate?, 
    private val batchInfo: BatchInfo?
) {
    suspend operator fun invoke(): Any? {
        val nodeFactory = JsonNodeFactory(false)
        val node = ObjectNode(nodeFactory)
        val payload = JsonBuilderContext(node, nodeFactory, objectMapper)
        
        // The "batchInfo" object is always written; its content only when batch info is given.
        val batchInfoField = payload.field("batchInfo")
        val batchInfoFactory = batchInfoField.factory
        val batchInfoNode = ObjectNode(batchInfoFactory)
        val batchInfoPayload = JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoField.mapper)
        batchInfo?.let {
            writeBatchInfo(it, batchInfoPayload, proxy.service.serializationRegistry)
        }
        // The nested node is attached to the body only after writeBatchInfo has had the chance to
        // fill it.
        batchInfoField.sink(batchInfoNode)
        
        
        // A null date leaves its key out of the body instead of writing null.
        startDate?.let {
            payload.putValue("startDate", startDate.toIsoString())
        }
        
        endDate?.let {
            payload.putValue("endDate", endDate.toIsoString())
        }
        
        // The batch is returned as Any?, so callers do not see its record type.
        return proxy.service.callNotNull("PublicHolidays", "relatedHolidays", JsonObjectWrapper(node), true, null) { j, c -> parseRecordBatch<PublicHoliday>(j, c, "PublicHoliday") }
    }
}
