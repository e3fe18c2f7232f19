/*
 * Builds and sends the JSON body for the createMergeRequestHttp call. The constructor holds all
 * arguments; invoke writes them into a single ObjectNode, wraps it in a JsonObjectWrapper and
 * passes it to the service with a CreateMergeRequestHttpElementParser for the reply. The project
 * object and the repository, sourceBranch, targetBranch and title keys are written
 * unconditionally, even when their values are null. description and reviewers appear only when
 * given. Supplying a description first requires the ReviewDescription API flag on the service.
 */
package circlet.code.api.compat.impl

import circlet.client.api.impl.serializeProjectIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.code.api.CodeReviewService
import circlet.code.api.ReviewerParam
import circlet.code.api.impl.serializeReviewerParam
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class CreateMergeRequestHttpResult(
    private val proxy: CodeReviewCompatProxy,
    private val repository: String?,
    private val sourceBranch: String?,
    private val targetBranch: String?,
    private val title: String?,
    private val descriptionText: String?,
    private val reviewers: List<ReviewerParam>?,
    private val project: ProjectIdentifier?
) : suspend () -> Any? {

    override suspend operator fun invoke(): Any? {
        val factory = JsonNodeFactory(false)
        val __node = ObjectNode(factory)
        val objectContext = JsonBuilderContext(__node, factory, objectMapper)
        // The project object is written even when no project is given.
        val projectContext = objectContext.field("project")
        val projectNode = projectContext.factory.objectNode()
        val projectBuilder = JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper)
        project?.let { serializeProjectIdentifier(it, projectBuilder, proxy.service.serializationRegistry) }
        projectContext.consumer(projectNode)
        objectContext.putString("repository", repository)
        objectContext.putString("sourceBranch", sourceBranch)
        objectContext.putString("targetBranch", targetBranch)
        objectContext.putString("title", title)
        descriptionText?.let {
            // The flag is checked only when a description is given, and before it is written. A
            // null description skips both the check and the key.
            requireApiFlag(CodeReviewService.Flags.ReviewDescription, proxy.service)
            objectContext.putString("description", descriptionText)
        }
        reviewers?.let { __collection ->
            val arrayNode = objectContext.factory.arrayNode()
            // The empty array is attached to the body first and then filled in place, so each
            // element appended through arrayContext lands under "reviewers". An empty list yields
            // "reviewers": [].
            objectContext.node.replace("reviewers", arrayNode)
            val arrayContext = JsonArrayBuilderContext(arrayNode, objectContext.factory, objectContext.mapper)
            for (__element in __collection) {
                val valueContext = arrayContext.nextValue()
                val elementNode = valueContext.factory.objectNode()
                // Each reviewer is serialized into its own fresh object node, which is then
                // appended through the array slot's consumer.
                serializeReviewerParam(__element, JsonBuilderContext(elementNode, valueContext.factory, valueContext.mapper), proxy.service.serializationRegistry)
                valueContext.consumer(elementNode)
            }
        }
        val __request = JsonObjectWrapper(__node)
        return proxy.service.callNotNull("CodeReviewService", "createMergeRequestHttp", __request, true, null, CreateMergeRequestHttpElementParser())
    }
}
