/*
 * Builds the JSON parameters for the Projects projectsWithRight2 call and sends them through
 * apiService, which hands the reply to ProjectsWithRight2ResultParser. Only right is required. The
 * other filters are added when they are non-null, and batchInfo is always sent as an object. The
 * visibility filter also needs an API flag check before it is written.
 */
package circlet.client.api.impl

import runtime.json.mapper
import circlet.stickers.api.impl.writeBatchInfo
import circlet.client.api.Projects
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class ProjectsWithRight2Result(
    private val proxy: ProjectsProxy,
    private val right: String,
    private val term: String?,
    private val path: String?,
    private val starred: Boolean?,
    private val filterByProjectVisibility: Boolean?,
    private val info: BatchInfo?
) : suspend () -> Batch<*> {
    override suspend fun invoke(): Batch<*> {
        val factory = JsonNodeFactory(false)
        val paramsNode = ObjectNode(factory)
        val builder = JsonBuilderContext(paramsNode, factory, objectMapper)
        builder.field("batchInfo").apply {
            val batchInfoNode = ObjectNode(this.factory)
            val batchInfoBuilder = JsonBuilderContext(batchInfoNode, this.factory, mapper)
            info?.let { writeBatchInfo(it, batchInfoBuilder, proxy.apiService.serializationRegistry) }
            sink(batchInfoNode)
        }
        // right is always written. For example, right "R", term "abc" and the rest null give
        // {"batchInfo":{},"right":"R","term":"abc"}.
        builder.putString("right", right)
        term?.let { builder.putString("term", it) }
        path?.let { builder.putString("path", it) }
        // putBoolean takes the value first and the key second, which is the reverse of putString.
        starred?.let { builder.putBoolean(it, "starred") }
        // requireApiFlag runs only when the filter is given, and it runs before the value is
        // written under the "private" key. A null filter skips the check.
        filterByProjectVisibility?.let {
            requireApiFlag(Projects.Flags.ProjectsWithRight2_FilterByProjectVisibility, proxy.apiService)
            builder.putBoolean(it, "private")
        }
        val wrapper = JsonObjectWrapper(paramsNode)
        return proxy.apiService.callNotNull("Projects", "projectsWithRight2", wrapper, true, null, ProjectsWithRight2ResultParser())
    }
}
