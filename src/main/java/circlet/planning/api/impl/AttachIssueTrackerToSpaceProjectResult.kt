/*
 * Sends the ExternalIssues attachIssueTrackerToSpaceProject call, which returns no result. invoke
 * first checks the ExternalIssues API flag against proxy.service. It then builds a single JSON
 * object body holding application, project and, when given, externalIssuePrefixes, and passes that
 * body wrapped to proxy.service.call.
 */
package circlet.planning.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.CommonIssueFlags
import circlet.client.api.ProjectIdentifier
import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

class AttachIssueTrackerToSpaceProjectResult(private val proxy: ExternalIssuesProxy, private val externalIssuePrefixes: List<String>?, private val application: ApplicationIdentifier?, private val project: ProjectIdentifier?) : suspend () -> Unit {
    override suspend operator fun invoke() {
        val flag = CommonIssueFlags.ExternalIssues
        requireApiFlag(flag, proxy.service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val ctx = JsonBuilderContext(node, factory, objectMapper)
        // The application field is always written: a fresh object node is sunk into it even when
        // application is null. In that case writeApplicationIdentifier never runs and the object
        // stays empty.
        run {
            val ctx2 = ctx.field("application")
            run {
                val res2 = ctx2.nodeFactory.let { nodeFactory ->         CommonHelpers.newObjectNode(nodeFactory, nodeFactory) }
                val ctx3 = JsonBuilderContext(res2, ctx2.nodeFactory, ctx2.mapper)
                application?.let { data ->           writeApplicationIdentifier(data, ctx3, proxy.service.serializationRegistry) }
                ctx2.sink(res2)
            }
        }
        // The project field follows the same steps, so a null project still produces the field,
        // holding an untouched object.
        run {
            val ctx2 = ctx.field("project")
            run {
                val res2 = ctx2.nodeFactory.let { nodeFactory ->         CommonHelpers.newObjectNode(nodeFactory, nodeFactory) }
                val ctx3 = JsonBuilderContext(res2, ctx2.nodeFactory, ctx2.mapper)
                project?.let { data ->           writeProjectIdentifier(data, ctx3, proxy.service.serializationRegistry) }
                ctx2.sink(res2)
            }
        }
        // A null prefix list leaves the key out altogether, while an empty list sends an empty
        // array. For ["AB", "CD"], the array holds those two strings in that order.
        externalIssuePrefixes?.let { prefixes ->   run {
            val arrayNode = ctx.nodeFactory.let { nodeFactory ->         CommonHelpers.newArrayNode(nodeFactory, nodeFactory) }
            val ctx2 = JsonArrayBuilderContext(arrayNode, ctx.nodeFactory, ctx.mapper)
            // The array goes into the body before it is filled, and the loop below writes into
            // that same node through ctx2, so the strings reach the sent JSON.
            node.replace("externalIssuePrefixes", arrayNode)
            for (it1 in prefixes) {     ctx2.addString(it1) } } }
        proxy.service.call("ExternalIssues", "attachIssueTrackerToSpaceProject", JsonObjectWrapper(node), true)
    }
}
