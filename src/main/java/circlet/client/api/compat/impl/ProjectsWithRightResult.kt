/*
 * Serializes the arguments of a projectsWithRight request into a JSON object, calls the Projects
 * service through the proxy's api, and parses the reply with ProjectsWithRightParser. A batchInfo
 * child node is always created and passed to its context's consumer. It is filled by
 * serializeBatchInfo, using the proxy's serialization registry, only when batchInfo is present;
 * otherwise it is left unfilled. rightCode is put even when it is null, while term, path and
 * starred are added only when non-null.
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.impl.serializeBatchInfo
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class ProjectsWithRightResult(private val proxy: ProjectsCompatProxy, private val rightCode: String?, private val term: String?, private val path: String?, private val starred: Boolean?, private val batchInfo: BatchInfo?) {
    suspend fun invoke(): Batch<*> {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val batchInfoContext = context.field("batchInfo")
        val batchInfoFactory = batchInfoContext.factory
        val batchInfoNode = CommonHelpers.newObjectNode(batchInfoFactory, batchInfoFactory)
        val batchInfoBuilder = JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoContext.mapper)
        if (batchInfo != null) {
            serializeBatchInfo(batchInfo, batchInfoBuilder, proxy.api.serializationRegistry)
        }
        batchInfoContext.consumer.invoke(batchInfoNode)
        context.putString("rightCode", rightCode)
        term?.also { context.putString("term", term) }
        path?.also { context.putString("path", path) }
        // starred is the only Boolean argument, so it goes through the CommonHelpers boolean
        // helper instead of putString.
        starred?.also { CommonHelpers.putBooleanField(starred, context, "starred") }
        val wrapper = JsonObjectWrapper(node)
        return ApiService.callNotNullDefaults(proxy.api, "Projects", "projectsWithRight", wrapper, true, ProjectsWithRightParser())
    }
}
