/*
 * Builds the JSON request body for the code review service's createDiscussion call and sends it
 * through the proxy's API service. Each nested value follows one pattern: open a field context on
 * the parent builder, create a child object node from that context's factory, fill it through a
 * fresh JsonBuilderContext that uses the field's mapper, then hand the node to the field's
 * callback. The serialization registry from the API service is passed into the helpers for
 * anchors, attachments and the review identifier. The finished root node is wrapped and passed,
 * with the service and method names, to ApiService.callNotNullDefaults.
 */
package circlet.code.api.impl

import circlet.client.api.impl.serializeAttachment
import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.Attachment
import circlet.client.api.ReviewIdentifier
import circlet.code.api.CodeDiscussionAnchor
import circlet.code.api.CodeDiscussionSuggestedEditRequest
import circlet.code.api.DiffContext
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Holds the createDiscussion arguments, each nullable except pending; the null checks in
 * invokeSuspend decide which fields appear in the request body.
 */
class CodeReviewServiceProxyCreateDiscussionResult(
    private val proxy: CodeReviewServiceProxy,
    private val endAnchor: CodeDiscussionAnchor?,
    private val text: String?,
    private val attachments: List<Attachment>?,
    private val diffContext: DiffContext?,
    private val pending: Boolean,
    private val suggestedEdit: CodeDiscussionSuggestedEditRequest?,
    private val anchor: CodeDiscussionAnchor?,
    private val reviewIdentifier: ReviewIdentifier?
) {
    /**
     * Serializes the held arguments into one root ObjectNode and returns whatever
     * callNotNullDefaults yields; result is used only when creating the node factory.
     */
    suspend fun invokeSuspend(result: Any?): Any? {
        val registry = proxy.apiService.serializationRegistry
        val factory = CommonHelpers.newNodeFactory(result, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)

        // The anchor field is always emitted, so a null anchor still sends an empty object under
        // that key, whereas endAnchor below is left out entirely when null.
        val anchorValue = context.fieldContext("anchor")
        val anchorFactory = anchorValue.factory
        val anchorNode = CommonHelpers.newObjectNode(anchorFactory, anchorFactory)
        val anchorContext = JsonBuilderContext(anchorNode, anchorFactory, anchorValue.mapper)
        if (anchor != null) {
            serializeCodeDiscussionAnchor(anchor, anchorContext, registry)
        }
        anchorValue.callback.invoke(anchorNode)

        if (endAnchor != null) {
            val endAnchorValue = context.fieldContext("endAnchor")
            val endAnchorFactory = endAnchorValue.factory
            val endAnchorNode = CommonHelpers.newObjectNode(endAnchorFactory, endAnchorFactory)
            serializeCodeDiscussionAnchor(
                endAnchor,
                JsonBuilderContext(endAnchorNode, endAnchorFactory, endAnchorValue.mapper),
                registry
            )
            endAnchorValue.callback.invoke(endAnchorNode)
        }

        context.putString("text", text)

        // The array node is attached to the root under attachments before any item is added, so an
        // empty list sends an empty array and a null list leaves the field out.
        if (attachments != null) {
            val attachmentsFactory = context.factory
            val attachmentsNode = CommonHelpers.newArrayNode(attachmentsFactory, attachmentsFactory)
            context.node.replace("attachments", attachmentsNode)
            val attachmentsContext = JsonArrayBuilderContext(attachmentsNode, attachmentsFactory, context.mapper)
            for (e in attachments) {
                val itemValue = attachmentsContext.addValue()
                val itemFactory = itemValue.factory
                val itemNode = CommonHelpers.newObjectNode(itemFactory, itemFactory)
                serializeAttachment(e, JsonBuilderContext(itemNode, itemFactory, itemValue.mapper), registry)
                itemValue.callback.invoke(itemNode)
            }
        }

        // diffContext becomes an object whose left side appears only when present.
        if (diffContext != null) {
            val diffValue = context.fieldContext("diffContext")
            val diffFactory = diffValue.factory
            val diffNode = CommonHelpers.newObjectNode(diffFactory, diffFactory)
            val diffBuilder = JsonBuilderContext(diffNode, diffFactory, diffValue.mapper)
            val left = diffContext.left
            if (left != null) {
                val leftValue = diffBuilder.fieldContext("left")
                val leftFactory = leftValue.factory
                val leftNode = CommonHelpers.newObjectNode(leftFactory, leftFactory)
                serializeDiffSide(left, JsonBuilderContext(leftNode, leftFactory, leftValue.mapper))
                leftValue.callback.invoke(leftNode)
            }
            // "right" is always written, even when the side itself is absent
            val rightValue = diffBuilder.fieldContext("right")
            val rightFactory = rightValue.factory
            val rightNode = CommonHelpers.newObjectNode(rightFactory, rightFactory)
            val rightContext = JsonBuilderContext(rightNode, rightFactory, rightValue.mapper)
            val right = diffContext.right
            if (right != null) {
                serializeDiffSide(right, rightContext)
            }
            rightValue.callback.invoke(rightNode)
            diffValue.callback.invoke(diffNode)
        }

        // Writes "pending" and opens the "reviewId" field
        val reviewIdValue = JsonRequestWrapper.putBooleanAndOpenField(pending, context, "pending", "reviewId")
        val reviewIdFactory = reviewIdValue.factory
        val reviewIdNode = CommonHelpers.newObjectNode(reviewIdFactory, reviewIdFactory)
        val reviewIdContext = JsonBuilderContext(reviewIdNode, reviewIdFactory, reviewIdValue.mapper)
        if (reviewIdentifier != null) {
            serializeReviewIdentifier(reviewIdentifier, reviewIdContext, registry)
        }
        reviewIdValue.callback.invoke(reviewIdNode)

        if (suggestedEdit != null) {
            val editValue = context.fieldContext("suggestedEdit")
            val editFactory = editValue.factory
            val editNode = CommonHelpers.newObjectNode(editFactory, editFactory)
            val editContext = JsonBuilderContext(editNode, editFactory, editValue.mapper)
            editContext.putString("commitId", suggestedEdit.commitId)
            // putInt takes the value first and the field name second, the reverse of putString's
            // argument order.
            editContext.putInt(suggestedEdit.endLineIndexInclusive, "endLineIndexInclusive")
            editContext.putString("path", suggestedEdit.path)
            editContext.putInt(suggestedEdit.startLineIndex, "startLineIndex")
            editContext.putString("suggestedContent", suggestedEdit.suggestedContent)
            editValue.callback.invoke(editNode)
        }

        val wrapper = JsonObjectWrapper(node)
        // Sends the body as CodeReviewService.createDiscussion, and a
        // CodeReviewServiceProxyCreateDiscussionElement receives the reply for decoding.
        return ApiService.callNotNullDefaults(
            proxy.apiService,
            "CodeReviewService",
            "createDiscussion",
            wrapper,
            true,
            CodeReviewServiceProxyCreateDiscussionElement()
        )
    }
}
