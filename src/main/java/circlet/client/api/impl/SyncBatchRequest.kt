/*
 * Builds and sends the Teams getSyncBatch request, whose body holds only a batchInfo object. The
 * TeamsSyncApi flag is checked against the service first. Then the batch info is serialized into
 * its own node. The field's sink, that node and the root go to buildJsonObjectWrapper, which makes
 * the call's argument. SyncBatchElementParser reads the reply.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.td.Teams
import circlet.platform.api.SyncBatchInfo
import circlet.platform.client.circlet.platform.client.checkApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class SyncBatchRequest(val proxy: TeamsProxy, val info: SyncBatchInfo?) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        // The flag check comes before any JSON is built or sent.
        checkApiFlag(Teams.Flags.TeamsSyncApi, proxy.service)
        val nodeFactory = JsonNodeFactory(false)
        val root = ObjectNode(nodeFactory)
        val batchInfoBuilder = JsonBuilderContext(root, nodeFactory, objectMapper).field("batchInfo")
        val batchInfoFactory = batchInfoBuilder.factory
        val batchInfoNode = ObjectNode(batchInfoFactory)
        val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoBuilder.mapper)
        // Sync batch info is serialized only when it is given.
        info?.let { serializeSyncBatchInfo(it, batchInfoContext, proxy.service.serializationRegistry) }
        val wrapper = JsonRequestWrapper.buildJsonObjectWrapper(batchInfoBuilder.sink, batchInfoNode, root)
        return proxy.service.callNotNull("Teams", "getSyncBatch", wrapper, true, null, SyncBatchElementParser())
    }
}
