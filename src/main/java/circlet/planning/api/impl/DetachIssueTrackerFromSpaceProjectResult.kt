/*
 * Sends the ExternalIssues detachIssueTrackerFromSpaceProject call, which returns no result. After
 * the ExternalIssues flag check on proxy.service, invoke builds a body with application and
 * project objects and one externalIssuePrefix string, where the attach request uses a prefix
 * array. It passes the helper's wrapper to proxy.service.call.
 */
package circlet.planning.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.CommonIssueFlags
import circlet.client.api.ProjectIdentifier
import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

class DetachIssueTrackerFromSpaceProjectResult(private val proxy: ExternalIssuesProxy, private val externalIssuePrefix: String?, private val application: ApplicationIdentifier?, private val project: ProjectIdentifier?) : suspend () -> Unit {
    override suspend operator fun invoke() {
        val flag = CommonIssueFlags.ExternalIssues
        requireApiFlag(flag, proxy.service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val ctx = JsonBuilderContext(node, factory, objectMapper)
        // The application field is written as a fresh object that is sunk whether or not
        // application is null. For null, writeApplicationIdentifier is skipped and the object is
        // left empty.
        run {
            val ctx2 = ctx.field("application")
            run {
                val res2 = ctx2.nodeFactory.let { nodeFactory ->         CommonHelpers.newObjectNode(nodeFactory, nodeFactory) }
                val ctx3 = JsonBuilderContext(res2, ctx2.nodeFactory, ctx2.mapper)
                application?.let { data ->           writeApplicationIdentifier(data, ctx3, proxy.service.serializationRegistry) }
                ctx2.sink(res2)
            }
        }
        // The project field goes through the same steps, so a null project still sends the field
        // with an unfilled object.
        run {
            val ctx2 = ctx.field("project")
            run {
                val res2 = ctx2.nodeFactory.let { nodeFactory ->         CommonHelpers.newObjectNode(nodeFactory, nodeFactory) }
                val ctx3 = JsonBuilderContext(res2, ctx2.nodeFactory, ctx2.mapper)
                project?.let { data ->           writeProjectIdentifier(data, ctx3, proxy.service.serializationRegistry) }
                ctx2.sink(res2)
            }
        }
        // adds the prefix to the request body and wraps it for the call
        val wrapper = CommonHelpers.addStringFieldAndWrap(ctx, "externalIssuePrefix", externalIssuePrefix, node)
        // The call receives the body only through the wrapper returned above, built after both
        // identifier fields are already in node.
        proxy.service.call("ExternalIssues", "detachIssueTrackerFromSpaceProject", wrapper, true)
    }
}
