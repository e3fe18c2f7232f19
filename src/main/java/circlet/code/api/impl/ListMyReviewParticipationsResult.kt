/*
 * Builds the listMyReviewParticipations request with an optional "myRole" value and a "batchInfo"
 * object. It sends the request through the proxy's API service and parses the reply with
 * ListMyReviewParticipationsDeserializer into a batch of participant record references.
 */
package circlet.code.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.code.api.CodeReviewParticipantRole
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class ListMyReviewParticipationsResult(private val proxy: CodeReviewServiceProxy, private val role: CodeReviewParticipantRole?, private val info: BatchInfo?) {
    suspend fun execute(): Any? {
        val __jsonNodeFactory = JsonNodeFactory(false)
        val __node__ = ObjectNode(__jsonNodeFactory)
        val __builder__ = JsonBuilderContext(__node__, __jsonNodeFactory, objectMapper)
        val __myRole__ = __builder__.value("myRole")
        // The role is written straight into the "myRole" slot as a value, with no nested object. A
        // null role leaves the slot untouched.
        role?.let {
            serializeCodeReviewParticipantRole(it, __myRole__, proxy.apiService.serializationRegistry)
        }
        val __batchInfo__ = __builder__.value("batchInfo")
        val __batchInfoFactory__ = __batchInfo__.factory
        val __batchInfoNode__ = CommonHelpers.newObjectNode(__batchInfoFactory__, __batchInfoFactory__)
        val __batchInfoBuilder__ = JsonBuilderContext(__batchInfoNode__, __batchInfoFactory__, __batchInfo__.objectMapper)
        // A null info skips writeBatchInfo, leaving the batchInfo node an empty object.
        info?.let {
            writeBatchInfo(it, __batchInfoBuilder__, proxy.apiService.serializationRegistry)
        }
        // Only the batchInfo slot goes to applyAndWrap, because any role was already written
        // through its own slot.
        val __wrapper__ = JsonRequestWrapper.applyAndWrap(__batchInfo__.setter, __batchInfoNode__, __node__)
        return proxy.apiService.callNotNullDefaults(
            "CodeReviewService",
            "listMyReviewParticipations",
            __wrapper__,
            true,
            ListMyReviewParticipationsDeserializer()::invoke
        )
    }
}
