/*
 * Builds the JSON body for creating a code discussion and sends it through the service within
 * decorator.execute; parseRefDiscussionRecord turns the reply into a reference. The body can carry
 * diff context, start and end anchors and a suggested edit. Here text and repository are non-null
 * and always written. Each nested object is made the same way: open a field on the root builder,
 * fill a fresh ObjectNode through a child JsonBuilderContext, then hand it to that field's
 * onValue. Optional scalars and the diffContext, anchor, endAnchor and suggestedEdit objects are
 * left out when null. Project and reviewId are always written, and stay empty when null.
 */
package circlet.code.api.compat.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.AttachmentIn
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.code.api.CodeDiscussionSuggestedEditRequest
import circlet.code.api.DiffContext
import circlet.code.api.LocalCodeDiscussionAnchorIn
import circlet.platform.api.Ref
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend fun CodeReviewCompatProxy.createDiscussionHttp(
    project: ProjectIdentifier?,
    reviewId: ReviewIdentifier?,
    repository: String,
    filename: String?,
    revision: String?,
    line: Int?,
    oldLine: Int?,
    anchor: LocalCodeDiscussionAnchorIn?,
    endAnchor: LocalCodeDiscussionAnchorIn?,
    diffContext: DiffContext?,
    text: String,
    attachments: List<AttachmentIn>?,
    pending: Boolean,
    suggestedEdit: CodeDiscussionSuggestedEditRequest?
): Ref<*> {
    val result = decorator.execute {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val builder = JsonBuilderContext(node, factory, objectMapper)
        builder.addString("text", text)
        // Null omits attachments. An empty list sends an empty array, since the array is attached
        // before the loop fills it.
        if (attachments != null) {
            val arrayFactory = builder.factory
            val attachmentsNode = ArrayNode(arrayFactory)
            builder.node.replace("attachments", attachmentsNode)
            val attachmentsBuilder = JsonArrayBuilderContext(attachmentsNode, arrayFactory, builder.mapper)
            for (attachment in attachments) {
                val item = attachmentsBuilder.item()
                val itemFactory = item.factory
                val itemNode = ObjectNode(itemFactory)
                val itemBuilder = JsonBuilderContext(itemNode, itemFactory, item.mapper)
                val registry = service.serializationRegistry
                // simpleName!! throws for an anonymous or local AttachmentIn implementation, since
                // such classes have no simple name. Otherwise the simple name is written as
                // className next to the registry-serialized fields.
                val simpleName = attachment::class.simpleName!!
                itemBuilder.addString("className", simpleName)
                registry.serialize(attachment, attachment::class, itemBuilder)
                item.onValue(itemNode)
            }
        }
        // The diff context object is filled by putDiffContext with the service's serialization
        // registry. The key is omitted when diffContext is null.
        if (diffContext != null) {
            val diffField = builder.field("diffContext")
            val diffFactory = diffField.factory
            val diffNode = ObjectNode(diffFactory)
            putDiffContext(diffContext, JsonBuilderContext(diffNode, diffFactory, diffField.mapper), service.serializationRegistry)
            diffField.onValue(diffNode)
        }
        val projectField = builder.field("project")
        val projectFactory = projectField.factory
        val projectNode = ObjectNode(projectFactory)
        val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectField.mapper)
        // With a null project nothing is put into projectNode, yet it is still passed to onValue,
        // so the body carries an empty project object.
        project?.putIn(projectBuilder, service.serializationRegistry)
        projectField.onValue(projectNode)
        builder.addString("repository", repository)
        if (revision != null) {
            builder.addString("revision", revision)
        }
        if (filename != null) {
            builder.addString("filename", filename)
        }
        // As with the other addInt calls, the value comes before the key.
        if (line != null) {
            builder.addInt(line, "line")
        }
        if (oldLine != null) {
            builder.addInt(oldLine, "oldLine")
        }
        // Anchor objects always carry filename and revision. line and oldLine are each included
        // only when non-null, so either, both or neither of them may appear.
        if (anchor != null) {
            val anchorField = builder.field("anchor")
            val anchorFactory = anchorField.factory
            val anchorNode = ObjectNode(anchorFactory)
            val anchorBuilder = JsonBuilderContext(anchorNode, anchorFactory, anchorField.mapper)
            anchorBuilder.addString("filename", anchor.filename)
            anchorBuilder.addString("revision", anchor.revision)
            if (anchor.line != null) {
                anchorBuilder.addInt(anchor.line, "line")
            }
            if (anchor.oldLine != null) {
                anchorBuilder.addInt(anchor.oldLine, "oldLine")
            }
            anchorField.onValue(anchorNode)
        }
        // Built exactly like anchor but under the endAnchor key. A change to one anchor's layout
        // likely needs the same change here.
        if (endAnchor != null) {
            val endAnchorField = builder.field("endAnchor")
            val endAnchorFactory = endAnchorField.factory
            val endAnchorNode = ObjectNode(endAnchorFactory)
            val endAnchorBuilder = JsonBuilderContext(endAnchorNode, endAnchorFactory, endAnchorField.mapper)
            endAnchorBuilder.addString("filename", endAnchor.filename)
            endAnchorBuilder.addString("revision", endAnchor.revision)
            if (endAnchor.line != null) {
                endAnchorBuilder.addInt(endAnchor.line, "line")
            }
            if (endAnchor.oldLine != null) {
                endAnchorBuilder.addInt(endAnchor.oldLine, "oldLine")
            }
            endAnchorField.onValue(endAnchorNode)
        }
        // writes "pending" and opens the "reviewId" field
        val reviewField = JsonRequestWrapper.putBooleanThenField(pending, builder, "pending", "reviewId")
        val reviewFactory = reviewField.factory
        val reviewNode = ObjectNode(reviewFactory)
        val reviewBuilder = JsonBuilderContext(reviewNode, reviewFactory, reviewField.mapper)
        // A null reviewId leaves reviewNode empty, but it is still passed to onValue, so the
        // reviewId key is written either way, right after pending.
        if (reviewId != null) {
            putReviewIdentifier(reviewId, reviewBuilder, service.serializationRegistry)
        }
        reviewField.onValue(reviewNode)
        // Once suggestedEdit is non-null, all five of its fields are written unconditionally.
        if (suggestedEdit != null) {
            val editField = builder.field("suggestedEdit")
            val editFactory = editField.factory
            val editNode = ObjectNode(editFactory)
            val editBuilder = JsonBuilderContext(editNode, editFactory, editField.mapper)
            editBuilder.addString("commitId", suggestedEdit.commitId)
            // The wire keys differ from the property names: endLine goes out as
            // endLineIndexInclusive and startLine as startLineIndex. Going by the key names, a
            // one-line edit at index 4 would send 4 for both.
            editBuilder.addInt(suggestedEdit.endLine, "endLineIndexInclusive")
            editBuilder.addString("path", suggestedEdit.path)
            editBuilder.addInt(suggestedEdit.startLine, "startLineIndex")
            editBuilder.addString("suggestedContent", suggestedEdit.suggestedContent)
            editField.onValue(editNode)
        }
        // Unlike createDiscussion_DeprecatedHttp, the reply is parsed by the
        // parseRefDiscussionRecord extension on the body rather than by calling parseRef directly.
        service.callNotNullDefaults("CodeReviewService", "createDiscussionHttp", JsonObjectWrapper(node), true) { body, ctx ->
            body.parseRefDiscussionRecord(ctx)
        }
    }
    return result
}
