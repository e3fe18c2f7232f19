/*
 * Serializes the arguments of Issues.moveIssue into a Jackson object tree and sends it, parsing
 * the reply into a Ref with moveIssueParser. The source project, issue and destination project go
 * under "project", "issue" and "newProject". Status, assignee and due date are optional, and the
 * tags, checklists, sprints and custom fields lists are written as arrays. Nested objects are
 * built in their own JsonBuilderContext and sunk into the parent field, while arrays are attached
 * first and filled afterwards.
 */
package circlet.planning

import circlet.client.api.IssueIdentifier
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.fields.CustomFieldValue
import circlet.client.api.impl.serializeCustomFieldValue
import circlet.planning.api.impl.IssuesProxy
import circlet.planning.api.impl.serializeIssueIdentifier
import circlet.planning.api.impl.serializeProfileIdentifier
import circlet.planning.api.impl.serializeProjectIdentifier
import circlet.platform.api.KotlinXDate
import circlet.platform.api.toJsonDate
import circlet.platform.api.Ref
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

// Builds the request body for Issues.moveIssue and sends it through the API service.
internal suspend fun moveIssueLambda(
    scope: IssuesProxy,
    scopeStatus: String?,
    scopeAssignee: ProfileIdentifier?,
    scopeDueDate: KotlinXDate?,
    srcProject: ProjectIdentifier?,
    issueId: IssueIdentifier?,
    destProject: ProjectIdentifier?,
    scopeTags: List<String>?,
    scopeChecklists: List<String>?,
    scopeSprints: List<String>?,
    scopeCustomFields: List<CustomFieldValue>?
): Ref<*> {
    val factory = JsonNodeFactory.instance
    val node = ObjectNode(factory)
    val __root = JsonBuilderContext(node, factory, objectMapper)

    // The project, issue and newProject objects are always written; when the matching argument is
    // null, the field holds an empty object instead of being left out.
    val projectCtx = __root.field("project")
    val projectNode = ObjectNode(projectCtx.nodeFactory)
    val projectBuilder = JsonBuilderContext(projectNode, projectCtx.nodeFactory, projectCtx.mapper)
    srcProject?.let { serializeProjectIdentifier(it, projectBuilder, scope.service.serializationRegistry) }
    projectCtx.sink(projectNode)

    val issueCtx = __root.field("issue")
    val issueNode = ObjectNode(issueCtx.nodeFactory)
    val issueBuilder = JsonBuilderContext(issueNode, issueCtx.nodeFactory, issueCtx.mapper)
    issueId?.let { serializeIssueIdentifier(it, issueBuilder, scope.service.serializationRegistry) }
    issueCtx.sink(issueNode)

    val newProjectCtx = __root.field("newProject")
    val newProjectNode = ObjectNode(newProjectCtx.nodeFactory)
    val newProjectBuilder = JsonBuilderContext(newProjectNode, newProjectCtx.nodeFactory, newProjectCtx.mapper)
    destProject?.let { serializeProjectIdentifier(it, newProjectBuilder, scope.service.serializationRegistry) }
    newProjectCtx.sink(newProjectNode)

    // Unlike the three identifiers above, status, assignee and dueDate are left out of the body
    // entirely when they are null.
    scopeStatus?.let { __root.putString("status", it) }
    scopeAssignee?.let {
        val assigneeCtx = __root.field("assignee")
        val assigneeNode = ObjectNode(assigneeCtx.nodeFactory)
        serializeProfileIdentifier(it, JsonBuilderContext(assigneeNode, assigneeCtx.nodeFactory, assigneeCtx.mapper), scope.service.serializationRegistry)
        assigneeCtx.sink(assigneeNode)
    }

    // The date is converted with toJsonDate and stored as that value, rather than serialized as a
    // nested object.
    scopeDueDate?.let { __root.putValue("dueDate", it.toJsonDate()) }

    val rootFactory = __root.nodeFactory
    val rootMapper = __root.mapper

    // Each array is set on the root before it is filled, so items added through its context appear
    // in the body; an empty list gives an empty array.
    val tagsNode = ArrayNode(rootFactory)
    __root.objectNode.set<JsonNode>("tags", tagsNode)
    val tagsCtx = JsonArrayBuilderContext(tagsNode, rootFactory, rootMapper)
    // The four list arguments must be non-null: the !! throws NullPointerException here, before
    // any request is sent.
    scopeTags!!.forEach { tagsCtx.addString(it) }

    val checklistsNode = ArrayNode(rootFactory)
    __root.objectNode.set<JsonNode>("checklists", checklistsNode)
    val checklistsCtx = JsonArrayBuilderContext(checklistsNode, rootFactory, rootMapper)
    scopeChecklists!!.forEach { checklistsCtx.addString(it) }

    val sprintsNode = ArrayNode(rootFactory)
    __root.objectNode.set<JsonNode>("sprints", sprintsNode)
    val sprintsCtx = JsonArrayBuilderContext(sprintsNode, rootFactory, rootMapper)
    scopeSprints!!.forEach { sprintsCtx.addString(it) }

    val customFieldsNode = ArrayNode(rootFactory)
    __root.objectNode.set<JsonNode>("customFields", customFieldsNode)
    val customFieldsCtx = JsonArrayBuilderContext(customFieldsNode, rootFactory, rootMapper)
    // Each custom field value becomes one object in the array, written by
    // serializeCustomFieldValue with the service's serialization registry.
    scopeCustomFields!!.forEach { value ->
        val valueCtx = customFieldsCtx.item()
        val valueNode = ObjectNode(valueCtx.nodeFactory)
        serializeCustomFieldValue(value, JsonBuilderContext(valueNode, valueCtx.nodeFactory, valueCtx.mapper), scope.service.serializationRegistry)
        valueCtx.sink(valueNode)
    }

    val args = JsonObjectWrapper(node)
    // The reply is handed to moveIssueParser, which reads the whole element as a reference.
    return scope.service.callNotNullDefaults("Issues", "moveIssue", args, true, ::moveIssueParser)
}
