/*
 * Builds the JSON body for a code discussion request from mostly nullable inputs and sends it
 * through the service within decorator.execute, parsing the reply as a CodeDiscussionRecord
 * reference. Scalars go straight onto the root builder. Attachments, project and reviewId each get
 * their own child builder, whose node is handed back to the root. Optional scalars are left out
 * when null, but the project and reviewId objects are written either way and stay empty when their
 * input is null.
 */
package circlet.code.api.compat.impl

import circlet.client.api.impl.parseRef
import circlet.client.api.impl.serializeProjectIdentifier
import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.impl.serializeReviewIdentifier
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.AttachmentIn
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.platform.api.Ref
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend fun CodeReviewCompatProxy.createDiscussion_DeprecatedHttp(
    project: ProjectIdentifier?,
    reviewId: ReviewIdentifier?,
    repository: String?,
    filename: String?,
    revision: String?,
    line: Int?,
    oldLine: Int?,
    text: String?,
    attachments: List<AttachmentIn>?,
    pending: Boolean
): Ref<*> {
    val result = decorator.execute {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val builder = JsonBuilderContext(node, factory, objectMapper)
        // text is passed to addString even when null; unlike revision and filename it has no null
        // check before being written.
        builder.addString("text", text)
        if (attachments != null) {
            val arrayFactory = builder.factory
            val attachmentsNode = ArrayNode(arrayFactory)
            builder.node.replace("attachments", attachmentsNode)
            val attachmentsBuilder = JsonArrayBuilderContext(attachmentsNode, arrayFactory, builder.mapper)
            for (attachment in attachments) {
                // Each attachment becomes its own object in the array, built by a fresh child
                // builder obtained from item().
                val item = attachmentsBuilder.item()
                val itemFactory = item.factory
                val itemNode = ObjectNode(itemFactory)
                val itemBuilder = JsonBuilderContext(itemNode, itemFactory, item.mapper)
                val registry = service.serializationRegistry
                // Each item carries a className key holding the concrete subtype's simple name,
                // written before the registry adds the attachment's own fields. simpleName is null
                // for anonymous or local classes, and the !! then throws NullPointerException.
                val simpleName = attachment::class.simpleName!!
                itemBuilder.addString("className", simpleName)
                registry.serialize(attachment, attachment::class, itemBuilder)
                item.onValue(itemNode)
            }
        }
        val projectField = builder.field("project")
        val projectFactory = projectField.factory
        val projectNode = ObjectNode(projectFactory)
        val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectField.mapper)
        project?.let { serializeProjectIdentifier(it, projectBuilder, service.serializationRegistry) }
        projectField.onValue(projectNode)
        builder.addString("repository", repository)
        if (revision != null) {
            builder.addString("revision", revision)
        }
        if (filename != null) {
            builder.addString("filename", filename)
        }
        if (line != null) {
            // addInt takes the value first and the key second, the reverse of addString's argument
            // order.
            builder.addInt(line, "line")
        }
        if (oldLine != null) {
            builder.addInt(oldLine, "oldLine")
        }
        // writes "pending" and opens the "reviewId" field
        val reviewField = JsonRequestWrapper.putBooleanThenField(pending, builder, "pending", "reviewId")
        val reviewFactory = reviewField.factory
        val reviewNode = ObjectNode(reviewFactory)
        val reviewBuilder = JsonBuilderContext(reviewNode, reviewFactory, reviewField.mapper)
        // With a null reviewId the node stays empty but is still handed to reviewField.onValue, so
        // the reviewId key is present in every request.
        if (reviewId != null) {
            serializeReviewIdentifier(reviewId, reviewBuilder, service.serializationRegistry)
        }
        reviewField.onValue(reviewNode)
        service.callNotNullDefaults("CodeReviewService", "createDiscussion_DeprecatedHttp", JsonObjectWrapper(node), true) { body, ctx ->
            parseRef<CodeDiscussionRecord>(body, ctx, "CodeDiscussionRecord")
        }
    }
    return result
}
