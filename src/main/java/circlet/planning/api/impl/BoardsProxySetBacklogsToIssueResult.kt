/*
 * Builds the JSON request for the Boards.setBacklogsToIssue call and sends it, once the Backlog
 * API flag check has passed. The root object gets "project" and "issue" objects, then a "backlogs"
 * array, then the notifySubscribers boolean. Each identifier is written into its own child node by
 * the matching add*Identifier helper, using the service's serialization registry. Nothing from the
 * call's response is returned.
 */
package circlet.planning.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.IssueIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.planning.BacklogIdentifier
import circlet.planning.Boards
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Checks the Backlog API flag, then sends the issue with its backlogs as a Boards.setBacklogsToIssue call.
 */
suspend fun BoardsProxy.setBacklogsToIssueResult(notifySubscribers: Boolean, project: ProjectIdentifier?, issue: IssueIdentifier?, backlogs: List<BacklogIdentifier>) {
    // The flag check runs before any JSON is built, so a request is never assembled when the check
    // stops execution.
    requireApiFlag(Boards.Flags.Backlog, service)
    val `__$nodeFactory` = JsonNodeFactory(false)
    val `__$root` = ObjectNode(`__$nodeFactory`)
    val `__$json`: JsonBuilderContext = JsonBuilderContext(`__$root`, `__$nodeFactory`, objectMapper)
    val `__$project` = `__$json`.field("project")
    val `__$projectNode` = ObjectNode(`__$project`.factory)
    val `__$projectJson` = JsonBuilderContext(`__$projectNode`, `__$project`.factory, `__$project`.mapper)
    // When project is null the child node stays empty but is still handed to the setter below, so
    // "project" is never left out of the request.
    if (project !== null) {
        addProjectIdentifier(project, `__$projectJson`, service.serializationRegistry)
    }
    `__$project`.setter.invoke(`__$projectNode`)
    val `__$issue` = `__$json`.field("issue")
    val `__$issueNode` = ObjectNode(`__$issue`.factory)
    val `__$issueJson` = JsonBuilderContext(`__$issueNode`, `__$issue`.factory, `__$issue`.mapper)
    // A null issue takes the same path as a null project and leaves an empty object under "issue".
    if (issue !== null) {
        addIssueIdentifier(issue, `__$issueJson`, service.serializationRegistry)
    }
    `__$issue`.setter.invoke(`__$issueNode`)
    val `__$backlogsNode` = ArrayNode(`__$json`.factory)
    // The array is put into the root before it is filled, and the loop below fills that same node
    // object. An empty backlogs list therefore sends "backlogs": [].
    `__$json`.node.replace("backlogs", `__$backlogsNode`)
    val `__$backlogs` = JsonArrayBuilderContext(`__$backlogsNode`, `__$json`.factory, `__$json`.mapper)
    // Each backlog takes a fresh array slot and object node, so the list order is kept and
    // duplicates are written twice.
    for (`__$iterator` in backlogs) {
        val `__$item` = `__$backlogs`.element()
        val `__$itemNode` = ObjectNode(`__$item`.factory)
        addBacklogIdentifier(`__$iterator`, JsonBuilderContext(`__$itemNode`, `__$item`.factory, `__$item`.mapper), service.serializationRegistry)
        `__$item`.setter.invoke(`__$itemNode`)
    }
    val `__$wrapper`: JsonObjectWrapper = JsonRequestWrapper.addBooleanFieldAndWrap(notifySubscribers, `__$json`, "notifySubscribers", `__$root`)
    service.call("Boards", "setBacklogsToIssue", `__$wrapper`, true)
}
