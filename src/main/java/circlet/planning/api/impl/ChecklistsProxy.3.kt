/*
 * Implements the Checklists interface on the client by turning each call into a JSON request to
 * the remote "Checklists" API through ApiService. Every method runs inside decorator.decorate and
 * builds a root ObjectNode from objectMapper's node factory. Nested objects and arrays are built
 * as their own nodes and then attached to the root. The request is sent with service.call, or with
 * service.callNotNull when a result is expected, and that result is parsed with parseRef,
 * parseRefList or parseRefBatch under a fixed type name. The init block registers the API name
 * with the transport when the proxy is constructed, so registration happens before any of its
 * methods can run.
 */
package circlet.planning.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.impl.parseRef
import circlet.client.api.impl.parseRefBatch
import circlet.client.api.impl.parseRefList
import circlet.planning.Checklist
import circlet.planning.ChecklistSorting
import circlet.planning.Checklists
import circlet.planning.Issue
import circlet.planning.PlanItemChildren
import circlet.planning.PlanModification
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Each method sends exactly one remote call, and the remote method names differ from the Kotlin
 * names; for example resolveChecklistId sends "fullChecklistTree" and findIssueRef sends
 * "convertItemIntoIssue".
 */
class ChecklistsProxy(
    val service: ApiService,
    decorator: ChecklistsApiDecorators
) : Checklists {
    /**
     * The constructor parameter of type ChecklistsApiDecorators is kept here widened to
     * ApiDecorator, and only its decorate wrapper is used.
     */
    val decorator: ApiDecorator = decorator

    init {
        // Registers this API together with its version hash
        service.transport.registerApi("Checklists", "69991362af1c48b31211dfba991dd58f079115a3")
    }

    /**
     * Sends a flat object such as {"checklistId": "c1"} and parses the non-null reply as a list of
     * PlanItemChildren refs.
     */
    override suspend fun resolveChecklistId(checklistId: String): List<Ref<PlanItemChildren>> =
        decorator.decorate {
            val factory = objectMapper.nodeFactory
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.put("checklistId", checklistId)
            // Every request in this class passes true as the fourth argument to call or
            // callNotNull.
            service.callNotNull("Checklists", "fullChecklistTree", JsonObjectWrapper(node), true) { json, context ->
                parseRefList<PlanItemChildren>(json, context, "PlanItemChildren")
            }
        }

    /**
     * The request carries a nested "project" object plus issueId and checklistId, sent to
     * "removeIssueChecklist" with no result parsed.
     */
    override suspend fun deleteChecklist(project: ProjectIdentifier.Id, issueId: String, checklistId: String) {
        decorator.decorate {
            val factory = objectMapper.nodeFactory
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            // field("project") yields a child context whose own factory and mapper are used to
            // build a separate ObjectNode for the project.
            val projectContext = context.field("project")
            val projectFactory = projectContext.factory
            val projectNode = ObjectNode(projectFactory)
            val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
            if (project != null) {
                writeProjectIdentifier(project, projectBuilder, service.registry)
            }
            // setter places the finished project node under "project" in the root, so the project
            // fields must be written before this call.
            projectContext.setter(projectNode)
            context.put("issueId", issueId)
            context.put("checklistId", checklistId)
            service.call("Checklists", "removeIssueChecklist", JsonObjectWrapper(node), true)
        }
    }

    /**
     * Produces {"modifications": [...]}, with one object per modification in list order; an empty
     * list still sends an empty array.
     */
    override suspend fun applyModifications(modifications: List<PlanModification>) {
        decorator.decorate {
            val factory = objectMapper.nodeFactory
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val arrayFactory = context.factory
            val arrayNode = ArrayNode(arrayFactory)
            // The array is attached to the root before it is filled; because Jackson stores the
            // node itself, the elements added later still appear in the request.
            context.node.replace("modifications", arrayNode)
            val arrayContext = JsonArrayBuilderContext(arrayNode, arrayFactory, context.mapper)
            for (modification in modifications) {
                // element() gives a context for the next array slot, and its setter below puts the
                // filled object into that slot.
                val itemContext = arrayContext.element()
                val itemFactory = itemContext.factory
                val itemNode = ObjectNode(itemFactory)
                writePlanModification(modification, JsonBuilderContext(itemNode, itemFactory, itemContext.mapper), service.registry)
                itemContext.setter(itemNode)
            }
            service.call("Checklists", "applyModifications", JsonObjectWrapper(node), true)
        }
    }

    /**
     * Builds nested "project" and "batchInfo" objects, adds "query" only when it is non-null, and
     * always adds "sorting".
     */
    override suspend fun listChecklists(project: ProjectIdentifier, batchInfo: BatchInfo, query: String?, sorting: ChecklistSorting): Batch<Ref<Checklist>> =
        decorator.decorate {
            val factory = objectMapper.nodeFactory
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val projectContext = context.field("project")
            val projectFactory = projectContext.factory
            val projectNode = ObjectNode(projectFactory)
            val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
            writeProjectIdentifier(project, projectBuilder, service.registry)
            projectContext.setter(projectNode)
            val batchContext = context.field("batchInfo")
            val batchFactory = batchContext.factory
            val batchNode = ObjectNode(batchFactory)
            // writeBatchInfo fills the batch node through its own builder context before setter
            // attaches it under "batchInfo".
            writeBatchInfo(batchInfo, JsonBuilderContext(batchNode, batchFactory, batchContext.mapper), service.registry)
            batchContext.setter(batchNode)
            if (query != null) {
                context.put("query", query)
            }
            // The sorting enum is sent by its constant name, not by its ordinal.
            context.put("sorting", sorting.name)
            // The reply is parsed as a Batch of Checklist refs, so paging details come back
            // together with the refs.
            service.callNotNull("Checklists", "projectChecklists", JsonObjectWrapper(node), true) { json, context ->
                parseRefBatch<Checklist>(json, context, "Checklist")
            }
        }

    /**
     * Sends the project and itemId to "convertItemIntoIssue" and returns the single Issue ref
     * parsed from the non-null reply.
     */
    override suspend fun findIssueRef(project: ProjectIdentifier, itemId: String): Ref<Issue> =
        decorator.decorate {
            val factory = objectMapper.nodeFactory
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val projectContext = context.field("project")
            val projectFactory = projectContext.factory
            val projectNode = ObjectNode(projectFactory)
            val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
            writeProjectIdentifier(project, projectBuilder, service.registry)
            projectContext.setter(projectNode)
            context.put("itemId", itemId)
            service.callNotNull("Checklists", "convertItemIntoIssue", JsonObjectWrapper(node), true) { json, context ->
                parseRef<Issue>(json, context, "Issue")
            }
        }

    /**
     * Builds the same request shape as deleteChecklist but sends it to "addIssueChecklist".
     */
    override suspend fun createChecklist(project: ProjectIdentifier.Id, issueId: String, checklistId: String) {
        decorator.decorate {
            val factory = objectMapper.nodeFactory
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val projectContext = context.field("project")
            val projectFactory = projectContext.factory
            val projectNode = ObjectNode(projectFactory)
            val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
            if (project != null) {
                writeProjectIdentifier(project, projectBuilder, service.registry)
            }
            projectContext.setter(projectNode)
            context.put("issueId", issueId)
            context.put("checklistId", checklistId)
            service.call("Checklists", "addIssueChecklist", JsonObjectWrapper(node), true)
        }
    }

    /**
     * This method has no override, so it is reachable only through a ChecklistsProxy reference,
     * not through the Checklists interface.
     */
    suspend fun bulkUpdateIssuesChecklists(project: ProjectIdentifier, issues: List<String>, checklists: List<String>) {
        decorator.decorate {
            val factory = objectMapper.nodeFactory
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val projectContext = context.field("project")
            val projectFactory = projectContext.factory
            val projectNode = ObjectNode(projectFactory)
            val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
            if (project != null) {
                writeProjectIdentifier(project, projectBuilder, service.registry)
            }
            projectContext.setter(projectNode)
            val arrayFactory = context.factory
            val issuesNode = ArrayNode(arrayFactory)
            val objectNode = context.node
            // Each array is attached to the root and then filled with plain strings in input
            // order; for example issues ["a","b"] and an empty checklists list give "issues":
            // ["a","b"] and "checklists": [].
            objectNode.replace("issues", issuesNode)
            val mapper = context.mapper
            val issuesContext = JsonArrayBuilderContext(issuesNode, arrayFactory, mapper)
            for (issue in issues) {
                issuesContext.add(issue)
            }
            val checklistsNode = ArrayNode(arrayFactory)
            objectNode.replace("checklists", checklistsNode)
            val checklistsContext = JsonArrayBuilderContext(checklistsNode, arrayFactory, mapper)
            for (checklist in checklists) {
                checklistsContext.add(checklist)
            }
            // Like the other void methods, the call result is ignored once the request has been
            // sent.
            service.call("Checklists", "bulkUpdateIssuesChecklists", JsonObjectWrapper(node), true)
        }
    }
}
