/*
 * Builds and sends the body for an "importIssues" call on the "Issues" service and returns what
 * importIssuesParser reads from the reply. Top-level fields are added in a fixed order: metadata,
 * project, issues, assigneeMissingPolicy, statusMissingPolicy, onExistsPolicy, dryRun and
 * notifySubscribers. Each nullable argument still gets its own object node, which stays empty when
 * the argument is null. Nothing here is wrapped in decorator.call, so it returns Any? and relies
 * on importIssues for that wrapping and for the cast.
 */
package circlet.planning.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ImportMetadata
import circlet.client.api.ProjectIdentifier
import circlet.planning.ImportExistsPolicy
import circlet.planning.ImportIssue
import circlet.planning.ImportMissingPolicy
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun IssuesProxy.importIssuesRequest(dryRun: Boolean, notifySubscribers: Boolean, metadata: ImportMetadata?, project: ProjectIdentifier?, issues: List<ImportIssue>, assigneeMissingPolicy: ImportMissingPolicy?, statusMissingPolicy: ImportMissingPolicy?, onExistsPolicy: ImportExistsPolicy?): Any? {
    val requestUrl: String = "Issues"
    val method: String = "importIssues"
    // The parser is passed as a function reference, so callNotNullDefaults decodes the reply as an
    // IssueImportResult record.
    val parser = ::importIssuesParser

    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)

    val metadataContext = context.fieldValue("metadata")
    val metadataNode = ObjectNode(metadataContext.nodeFactory)
    val metadataBuilder = JsonBuilderContext(metadataNode, metadataContext.nodeFactory, metadataContext.mapper)
    if (metadata != null) {
        metadataBuilder.putString("importSource", null)
    }
    metadataContext.sink(metadataNode)

    val projectContext = context.fieldValue("project")
    val projectNode = ObjectNode(projectContext.nodeFactory)
    val projectBuilder = JsonBuilderContext(projectNode, projectContext.nodeFactory, projectContext.mapper)
    if (project != null) {
        writeProjectIdentifier(project, projectBuilder, service.serializationRegistry)
    }
    projectContext.sink(projectNode)

    // The issues array is put on the body before it is filled, so an empty list sends "issues":
    // [].
    val issuesNode = ArrayNode(context.nodeFactory)
    context.node.replace("issues", issuesNode)
    val issuesBuilder = JsonArrayBuilderContext(issuesNode, context.nodeFactory, context.mapper)
    for (issue in issues) {
        val issueContext = issuesBuilder.addValue()
        val issueNode = ObjectNode(issueContext.nodeFactory)
        // writeImportIssue fills each element object, which is then sunk into the array in list
        // order.
        writeImportIssue(issue, JsonBuilderContext(issueNode, issueContext.nodeFactory, issueContext.mapper), service.serializationRegistry)
        issueContext.sink(issueNode)
    }

    // Both missing-user and missing-status policies go through writeMissingPolicy, each under its
    // own key.
    val assigneeContext = context.fieldValue("assigneeMissingPolicy")
    val assigneeNode = ObjectNode(assigneeContext.nodeFactory)
    val assigneeBuilder = JsonBuilderContext(assigneeNode, assigneeContext.nodeFactory, assigneeContext.mapper)
    if (assigneeMissingPolicy != null) {
        writeMissingPolicy(assigneeMissingPolicy, assigneeBuilder, service.serializationRegistry)
    }
    assigneeContext.sink(assigneeNode)

    val statusContext = context.fieldValue("statusMissingPolicy")
    val statusNode = ObjectNode(statusContext.nodeFactory)
    val statusBuilder = JsonBuilderContext(statusNode, statusContext.nodeFactory, statusContext.mapper)
    if (statusMissingPolicy != null) {
        writeMissingPolicy(statusMissingPolicy, statusBuilder, service.serializationRegistry)
    }
    statusContext.sink(statusNode)

    val onExistsContext = context.fieldValue("onExistsPolicy")
    val onExistsNode = ObjectNode(onExistsContext.nodeFactory)
    val onExistsBuilder = JsonBuilderContext(onExistsNode, onExistsContext.nodeFactory, onExistsContext.mapper)
    if (onExistsPolicy != null) {
        // Only the simple class name is written, because neither branch of the when adds any
        // fields; for example, an Update policy becomes {"className":"Update"}.
        onExistsBuilder.putString("className", onExistsPolicy::class.simpleName!!)
        when (onExistsPolicy) {
            is ImportExistsPolicy.Skip -> {
            }
            is ImportExistsPolicy.Update -> {
            }
        }
    }
    onExistsContext.sink(onExistsNode)

    // putBoolean takes the value before the field name, which is the reverse of the other put
    // calls in this file.
    context.putBoolean(dryRun, "dryRun")
    // notifySubscribers is added by the wrapper helper rather than by context, and the wrapper
    // that comes back is the request body that gets sent.
    val wrapper = JsonRequestWrapper.addBooleanFieldAndWrap(notifySubscribers, context, "notifySubscribers", node)
    return service.callNotNullDefaults(requestUrl, method, wrapper, true, parser)
}
