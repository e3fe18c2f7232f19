/*
 * Sends a list of comment messages to be imported into one issue, as an "importIssueComments" call
 * on the "Issues" service. The whole JSON body is built inside decorator.call: a "project" object,
 * an "issueId" object and a "comments" array with one object per message. The response body is
 * ignored, so the call only completes or fails, and its result is cast to Unit?.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueIdentifier
import circlet.client.api.MessageForImport
import circlet.client.api.ProjectIdentifier
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

public suspend fun IssuesProxy.importIssueComments(projectIdentifier: ProjectIdentifier?, issueIdentifier: IssueIdentifier?, messages: List<MessageForImport>): Unit? {
    val requestUrl: String = "Issues"
    val method: String = "importIssueComments"
    return decorator.call {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)

        // sink runs whether or not projectIdentifier is null, so the "project" node always goes to
        // the builder; a null identifier just leaves that object with nothing written into it.
        val projectContext = context.fieldValue("project")
        val projectNode = ObjectNode(projectContext.nodeFactory)
        val projectBuilder = JsonBuilderContext(projectNode, projectContext.nodeFactory, projectContext.mapper)
        if (projectIdentifier != null) {
            writeProjectIdentifier(projectIdentifier, projectBuilder, service.serializationRegistry)
        }
        projectContext.sink(projectNode)

        // The issue identifier is written under the key "issueId", not "identifier"; with a null
        // issueIdentifier the object stays empty.
        val issueContext = context.fieldValue("issueId")
        val issueNode = ObjectNode(issueContext.nodeFactory)
        val issueBuilder = JsonBuilderContext(issueNode, issueContext.nodeFactory, issueContext.mapper)
        if (issueIdentifier != null) {
            writeIssueIdentifier(issueIdentifier, issueBuilder, service.serializationRegistry)
        }
        issueContext.sink(issueNode)

        // The array is put on the body before any message is added, so an empty messages list
        // still sends "comments" as [].
        val commentsNode = ArrayNode(context.nodeFactory)
        context.node.replace("comments", commentsNode)
        val commentsBuilder = JsonArrayBuilderContext(commentsNode, context.nodeFactory, context.mapper)
        for (message in messages) {
            val messageContext = commentsBuilder.addValue()
            val messageNode = ObjectNode(messageContext.nodeFactory)
            val messageBuilder = JsonBuilderContext(messageNode, messageContext.nodeFactory, messageContext.mapper)
            val registry = service.serializationRegistry
            // A null attachments list leaves out the "attachments" key for that message, while an
            // empty list sends an empty array.
            val attachments = message.attachments
            if (attachments != null) {
                val attachmentsNode = ArrayNode(messageBuilder.nodeFactory)
                messageBuilder.node.replace("attachments", attachmentsNode)
                val attachmentsBuilder = JsonArrayBuilderContext(attachmentsNode, messageBuilder.nodeFactory, messageBuilder.mapper)
                for (attachment in attachments) {
                    val attachmentContext = attachmentsBuilder.addValue()
                    val attachmentNode = ObjectNode(attachmentContext.nodeFactory)
                    // serializeAttachmentIn fills each attachment object using the same registry,
                    // one array element per attachment.
                    serializeAttachmentIn(attachment, JsonBuilderContext(attachmentNode, attachmentContext.nodeFactory, attachmentContext.mapper), registry)
                    attachmentContext.sink(attachmentNode)
                }
            }
            // The three scalar fields are written after the attachments, so each comment object
            // holds attachments, authorPrincipalId, createdAtUtc and text in that order.
            messageBuilder.putString("authorPrincipalId", message.authorPrincipalId)
            messageBuilder.putNumber("createdAtUtc", message.createdAtUtc)
            messageBuilder.putString("text", message.text)
            messageContext.sink(messageNode)
        }

        // The parser lambda discards the response, so nothing from the reply reaches the caller.
        service.callNotNull(requestUrl, method, JsonObjectWrapper(node), true) { _: JsonElement, _: CallContext -> }
    } as Unit?
}
