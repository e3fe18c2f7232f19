/*
 * Builds the JSON request bodies for three "Issues" operations and sends each one through the
 * shared ApiService, with the call run inside the decorator's execute block. Each method starts a
 * fresh Jackson ObjectNode and JsonBuilderContext for its top-level arguments. Identifier
 * arguments are written into their own child ObjectNode, using the factory and options that the
 * parent field supplies, and that child node is then attached under the field's name. The finished
 * node is wrapped and passed to ApiService.callNotNullDefaults together with the service name, the
 * operation name and a parser that turns the reply into the declared result. No state is kept
 * between calls apart from the two constructor arguments.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Ref
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.defaultJsonOptions

/**
 * Holds only the service, which provides the serialization registry and makes the calls, and the
 * decorator, which runs each call body and returns its result.
 */
internal class IssuesProxy(private val service: ApiService, private val decorator: BatchDecorator) {
    // Object arguments are always written; a null value leaves its object empty.
    suspend fun getDismissedIssueCreators(batchInfo: BatchInfo? = null, project: ProjectIdentifier? = null, term: String? = null): Batch = decorator.execute {
        // Passing false to the factory means it does not keep decimal values exactly as given.
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, defaultJsonOptions)
        val batchInfoField = context.field("batchInfo")
        val batchInfoNode = ObjectNode(batchInfoField.factory)
        // The nested context takes its factory and options from the field rather than from
        // defaultJsonOptions, so nested output follows the field's settings.
        val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoField.factory, batchInfoField.options)
        if (batchInfo != null) {
            serializeBatchInfo(batchInfo, batchInfoContext, service.serializationRegistry)
        }
        // The child node is filled first and attached here, so the field holds an object even when
        // batchInfo is null.
        batchInfoField.setter(batchInfoNode)
        val projectField = context.field("project")
        val projectNode = ObjectNode(projectField.factory)
        val projectContext = JsonBuilderContext(projectNode, projectField.factory, projectField.options)
        if (project != null) {
            serializeProjectIdentifier(project, projectContext, service.serializationRegistry)
        }
        projectField.setter(projectNode)
        // Unlike batchInfo and project, term is a plain value put straight on the top-level node,
        // with no nested context.
        context.put("term", term)
        // The string names select the remote operation, and the lambda parses its JSON reply into
        // the Batch returned by this method.
        val call = ApiService.callNotNullDefaults(service, "Issues", "getDismissedIssueCreators", JsonObjectWrapper(node), true) { json, callContext -> parseDismissedIssueCreators(json, callContext) }
        call
    }

    /**
     * Builds the same batchInfo and project objects as getDismissedIssueCreators but sends no
     * search term.
     */
    suspend fun getImportHistory(batchInfo: BatchInfo? = null, project: ProjectIdentifier? = null): Batch = decorator.execute {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, defaultJsonOptions)
        val batchInfoField = context.field("batchInfo")
        val batchInfoNode = ObjectNode(batchInfoField.factory)
        val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoField.factory, batchInfoField.options)
        if (batchInfo != null) {
            serializeBatchInfo(batchInfo, batchInfoContext, service.serializationRegistry)
        }
        batchInfoField.setter(batchInfoNode)
        val projectField = context.field("project")
        val projectNode = ObjectNode(projectField.factory)
        val projectContext = JsonBuilderContext(projectNode, projectField.factory, projectField.options)
        if (project != null) {
            serializeProjectIdentifier(project, projectContext, service.serializationRegistry)
        }
        projectField.setter(projectNode)
        val call = ApiService.callNotNullDefaults(service, "Issues", "getImportHistory", JsonObjectWrapper(node), true) { json, callContext -> parseImportHistory(json, callContext) }
        call
    }

    // withDeleted is only written when it is set.
    suspend fun getIssue(project: ProjectIdentifier? = null, issueId: IssueIdentifier? = null, withDeleted: Boolean? = null): Ref = decorator.execute {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, defaultJsonOptions)
        val projectField = context.field("project")
        val projectNode = ObjectNode(projectField.factory)
        val projectContext = JsonBuilderContext(projectNode, projectField.factory, projectField.options)
        if (project != null) {
            serializeProjectIdentifier(project, projectContext, service.serializationRegistry)
        }
        projectField.setter(projectNode)
        val issueIdField = context.field("issueId")
        val issueIdNode = ObjectNode(issueIdField.factory)
        val issueIdContext = JsonBuilderContext(issueIdNode, issueIdField.factory, issueIdField.options)
        if (issueId != null) {
            serializeIssueIdentifier(issueId, issueIdContext, service.serializationRegistry)
        }
        issueIdField.setter(issueIdNode)
        // With withDeleted unset, the request has no such key at all, rather than a null value
        // under it.
        if (withDeleted != null) {
            context.put("withDeleted", withDeleted)
        }
        // The reply is parsed into a Ref rather than a Batch, since this call asks for a single
        // issue.
        val call = ApiService.callNotNullDefaults(service, "Issues", "getIssue", JsonObjectWrapper(node), true) { json, callContext -> parseIssue(json, callContext) }
        call
    }
}
