/*
 * Builds and sends the connectExternalIssueTrackerProjects request and returns its parsed result.
 * invoke checks the ExternalIssues flag on proxy.service and writes the projects into a "projects"
 * array in the body. It then calls the service with
 * ConnectExternalIssueTrackerProjectsResponseParser, which turns the reply into the returned list.
 */
package circlet.planning.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.CommonIssueFlags
import circlet.planning.CreateExternalIssueProjectResult
import circlet.planning.ExternalIssueTrackerProjectIn
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

class ConnectExternalIssueTrackerProjectsResult(private val proxy: ExternalIssuesProxy, private val projects: List<ExternalIssueTrackerProjectIn>?) : suspend () -> List<CreateExternalIssueProjectResult> {
    override suspend operator fun invoke(): List<CreateExternalIssueProjectResult> {
        val flag = CommonIssueFlags.ExternalIssues
        requireApiFlag(flag, proxy.service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val ctx = JsonBuilderContext(node, factory, objectMapper)
        val arrayNode = ctx.nodeFactory.let { nodeFactory ->         CommonHelpers.newArrayNode(nodeFactory, nodeFactory) }
        // The array is placed in the body before the loop fills it, so every element added later
        // through toArrayNode1 ends up in the sent JSON.
        node.replace("projects", arrayNode)
        run {
            val toArrayNode1 = JsonArrayBuilderContext(arrayNode, ctx.nodeFactory, ctx.mapper)
            for (it in projects!!) {
                run {
                    // Each project gets its own slot from addValue and a fresh object node filled
                    // by writeExternalIssueTrackerProject, which is then sunk into that slot. Two
                    // projects therefore give two objects, in list order.
                    val res2 = toArrayNode1.addValue()
                    run {
                        val res3 = res2.nodeFactory.let { nodeFactory ->         CommonHelpers.newObjectNode(nodeFactory, nodeFactory) }
                        val ctx2 = JsonBuilderContext(res3, res2.nodeFactory, res2.mapper)
                        writeExternalIssueTrackerProject(it, ctx2, proxy.service.serializationRegistry)
                        res2.sink(res3)
                    }
                }
            }
        }
        return proxy.service.call("ExternalIssues", "connectExternalIssueTrackerProjects", JsonObjectWrapper(node), true, parser = ConnectExternalIssueTrackerProjectsResponseParser())
    }
}
