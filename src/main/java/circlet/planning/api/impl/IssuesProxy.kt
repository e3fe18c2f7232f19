/*
 * Sends three issue-linking requests to the "Issues" API: attaching files, linking code reviews,
 * and linking commits. Each method builds a Jackson object tree as the request body. It first
 * writes the project and issue identifiers as nested objects, then adds a list field, and finally
 * passes the tree to ApiService.call. The whole body build and the call run inside
 * decorator.executeCall, so whatever that wrapper adds covers building the body as well as sending
 * it.
 */
package circlet.planning.api.impl

import circlet.client.api.AttachmentIn
import circlet.client.api.IssueIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.defaultOptions

/**
 * Holds no state of its own beyond the injected service and decorator, so each call builds a fresh
 * body and calls may run independently.
 */
class IssuesProxy(private val service: ApiService, private val decorator: Decorator) {
    suspend fun addAttachments(project: ProjectIdentifier, issueId: IssueIdentifier, attachments: List<AttachmentIn>) {
        decorator.executeCall {
            val factory = JsonNodeFactory.instance
            // Root of the request body; every field below is written into this node and it is
            // wrapped once at the end.
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, defaultOptions)
            // The field handle supplies the factory and options for the nested project object, so
            // the nested write follows that field's settings instead of defaultOptions directly.
            val projectField = context.field("project")
            val projectFactory = projectField.factory
            val projectNode = ObjectNode(projectFactory)
            // Identifier fields are written into a separate ObjectNode first. The serialization
            // registry comes from the service so nested types are encoded the way that service
            // expects.
            val projectContext = JsonBuilderContext(projectNode, projectFactory, projectField.options)
            if (project != null) {
                writeProjectIdentifier(project, projectContext, service.serializationRegistry)
            }
            // The nested node is handed back only after it has been filled, placing a complete
            // object under "project".
            projectField.onValue(projectNode)
            val issueField = context.field("issueId")
            val issueFactory = issueField.factory
            val issueNode = ObjectNode(issueFactory)
            val issueContext = JsonBuilderContext(issueNode, issueFactory, issueField.options)
            if (issueId != null) {
                writeIssueIdentifier(issueId, issueContext, service.serializationRegistry)
            }
            issueField.onValue(issueNode)
            val arrayFactory = context.factory
            val attachmentsNode = ArrayNode(arrayFactory)
            // The array is attached to the root before any element is added. It is the same node
            // instance, so elements added later still appear in the body. An empty attachments
            // list yields an empty array rather than a missing field.
            context.node.replace("attachments", attachmentsNode)
            val attachmentsContext = JsonArrayBuilderContext(attachmentsNode, arrayFactory, context.options)
            for (attachment in attachments) {
                // Each list item gets its own element slot and its own ObjectNode, so two
                // attachments produce two separate objects in list order.
                val element = attachmentsContext.element()
                val elementFactory = element.factory
                val elementNode = ObjectNode(elementFactory)
                writeAttachmentIn(attachment, JsonBuilderContext(elementNode, elementFactory, element.options), service.serializationRegistry)
                element.onValue(elementNode)
            }
            // Reached only after every field and element is written; the method name string
            // selects the remote operation.
            service.call("Issues", "addAttachments", JsonObjectWrapper(node), true)
        }
    }

    /**
     * Same body shape as addAttachments, except that the list goes under "codeReviewIds" and each
     * entry is a review identifier object.
     */
    suspend fun addCodeReviewLinks(project: ProjectIdentifier, issueId: IssueIdentifier, codeReviewIds: List<ReviewIdentifier>) {
        decorator.executeCall {
            val factory = JsonNodeFactory.instance
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, defaultOptions)
            val projectField = context.field("project")
            val projectFactory = projectField.factory
            val projectNode = ObjectNode(projectFactory)
            val projectContext = JsonBuilderContext(projectNode, projectFactory, projectField.options)
            if (project != null) {
                writeProjectIdentifier(project, projectContext, service.serializationRegistry)
            }
            projectField.onValue(projectNode)
            val issueField = context.field("issueId")
            val issueFactory = issueField.factory
            val issueNode = ObjectNode(issueFactory)
            val issueContext = JsonBuilderContext(issueNode, issueFactory, issueField.options)
            if (issueId != null) {
                writeIssueIdentifier(issueId, issueContext, service.serializationRegistry)
            }
            issueField.onValue(issueNode)
            val arrayFactory = context.factory
            val reviewsNode = ArrayNode(arrayFactory)
            context.node.replace("codeReviewIds", reviewsNode)
            val reviewsContext = JsonArrayBuilderContext(reviewsNode, arrayFactory, context.options)
            for (review in codeReviewIds) {
                val element = reviewsContext.element()
                val elementFactory = element.factory
                val elementNode = ObjectNode(elementFactory)
                writeReviewIdentifier(review, JsonBuilderContext(elementNode, elementFactory, element.options), service.serializationRegistry)
                element.onValue(elementNode)
            }
            service.call("Issues", "addCodeReviewLinks", JsonObjectWrapper(node), true)
        }
    }

    /**
     * Unlike the other two methods, the body also carries a plain "repository" string, and the
     * list holds bare strings instead of objects.
     */
    suspend fun addCommitLinks(project: ProjectIdentifier, issueId: IssueIdentifier, repository: String, commitIds: List<String>) {
        decorator.executeCall {
            val factory = JsonNodeFactory.instance
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, defaultOptions)
            val projectField = context.field("project")
            val projectFactory = projectField.factory
            val projectNode = ObjectNode(projectFactory)
            val projectContext = JsonBuilderContext(projectNode, projectFactory, projectField.options)
            if (project != null) {
                writeProjectIdentifier(project, projectContext, service.serializationRegistry)
            }
            projectField.onValue(projectNode)
            val issueField = context.field("issueId")
            val issueFactory = issueField.factory
            val issueNode = ObjectNode(issueFactory)
            val issueContext = JsonBuilderContext(issueNode, issueFactory, issueField.options)
            if (issueId != null) {
                writeIssueIdentifier(issueId, issueContext, service.serializationRegistry)
            }
            issueField.onValue(issueNode)
            // Written after issueId and before commitIds, giving the body the fields project,
            // issueId, repository, commitIds in that order.
            context.putString("repository", repository)
            val arrayFactory = context.factory
            val commitsNode = ArrayNode(arrayFactory)
            context.node.replace("commitIds", commitsNode)
            val commitsContext = JsonArrayBuilderContext(commitsNode, arrayFactory, context.options)
            for (commitId in commitIds) {
                // Commit ids are added as string values directly, with no nested object or
                // registry lookup.
                commitsContext.add(commitId)
            }
            // Sends the finished body under the "addCommitLinks" operation name.
            service.call("Issues", "addCommitLinks", JsonObjectWrapper(node), true)
        }
    }
}
