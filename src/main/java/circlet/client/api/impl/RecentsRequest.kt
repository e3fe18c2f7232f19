/*
 * Sends the FindEverything "recents" request and returns the parsed batch. Invoking it builds a
 * JSON object holding a nested "batchInfo" object, and the wrapper adds the unreadOnly flag. The
 * service is then called with a RecentsParser.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper
import circlet.stickers.api.impl.writeBatchInfo

internal class RecentsRequest(private val proxy: FindEverythingProxy, private val unreadOnly: Boolean, private val batchInfo: BatchInfo?) {
    suspend operator fun invoke(): Any? {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val objectNode = ObjectNode(factory)
        val jsonBuilderContext = JsonBuilderContext(objectNode, factory, objectMapper)
        // "batchInfo" is always sent, as an empty object when no batch info is given
        val batchInfoContext = jsonBuilderContext.field("batchInfo")
        val batchInfoFactory = batchInfoContext.factory
        val batchInfoNode = CommonHelpers.newObjectNode(batchInfoFactory, batchInfoFactory)
        val batchInfoBuilder = JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoContext.mapper)
        // When batchInfo is null, the nested object is sent with no fields. Otherwise
        // writeBatchInfo fills it using the proxy service's serialization registry.
        batchInfo?.let { writeBatchInfo(it, batchInfoBuilder, proxy.service.serializationRegistry) }
        batchInfoContext.sink(batchInfoNode)
        val wrapped = JsonRequestWrapper.addBooleanFieldAndWrap(unreadOnly, jsonBuilderContext, "unreadOnly", objectNode)
        // The result is returned untyped as Any?, whereas OptionsCall casts its own result to a
        // list.
        return proxy.service.callNotNull( "FindEverything", "recents", wrapped, true, null, RecentsParser())
    }
}
