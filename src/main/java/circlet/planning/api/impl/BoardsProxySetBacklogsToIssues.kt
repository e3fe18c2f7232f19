/*
 * Sets backlogs on several issues in one Boards.setBacklogsToIssues request. The public function
 * only runs setBacklogsToIssuesResult inside decorator.decorate. The Result function checks the
 * Backlog flag, then builds a root object holding a "project" object, an "issues" array, a
 * "backlogs" array and the notifySubscribers boolean, in that order, and passes it to
 * service.call.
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
 * Sends the Boards.setBacklogsToIssues call through the proxy's decorator.
 */
suspend fun BoardsProxy.setBacklogsToIssues(notifySubscribers: Boolean, project: ProjectIdentifier?, issues: List<IssueIdentifier>,
        backlogs: List<BacklogIdentifier>) {
    // Everything the Result function does runs inside the decorator, and that includes the flag
    // check and the serialization.
    decorator.decorate { setBacklogsToIssuesResult(notifySubscribers, project, issues, backlogs) }
}

/**
 * Callers that go straight here skip the decorator but still get the Backlog flag check.
 */
suspend fun BoardsProxy.setBacklogsToIssuesResult(notifySubscribers: Boolean, project: ProjectIdentifier?, issues: List<IssueIdentifier>,
        backlogs: List<BacklogIdentifier>) {
    requireApiFlag(Boards.Flags.Backlog, service)
    val `__$nodeFactory` = JsonNodeFactory(false)
    val `__$root` = ObjectNode(`__$nodeFactory`)
    val `__$json`: JsonBuilderContext = JsonBuilderContext(`__$root`, `__$nodeFactory`, objectMapper)
    val `__$project` = `__$json`.field("project")
    val `__$projectNode` = ObjectNode(`__$project`.factory)
    val `__$projectJson` = JsonBuilderContext(`__$projectNode`, `__$project`.factory, `__$project`.mapper)
    // A null project still produces an empty "project" object, because the setter is invoked
    // either way.
    if (project !== null) {
        addProjectIdentifier(project, `__$projectJson`, service.serializationRegistry)
    }
    `__$project`.setter.invoke(`__$projectNode`)
    // One factory is shared by the root and both arrays, so every node in this request comes from
    // the same factory.
    val `__$factory` = `__$json`.factory
    val `__$issuesNode` = ArrayNode(`__$factory`)
    // The issues array is attached to the root before its elements are added, and the loop fills
    // that same node. For example, issues [A, B] with backlogs [] sends two issue objects and an
    // empty "backlogs" array.
    `__$json`.node.replace("issues", `__$issuesNode`)
    val `__$issues` = JsonArrayBuilderContext(`__$issuesNode`, `__$factory`, `__$json`.mapper)
    for (`__$iterator` in issues) {
        val `__$item` = `__$issues`.element()
        val `__$itemNode` = ObjectNode(`__$item`.factory)
        addIssueIdentifier(`__$iterator`, JsonBuilderContext(`__$itemNode`, `__$item`.factory, `__$item`.mapper), service.serializationRegistry)
        `__$item`.setter.invoke(`__$itemNode`)
    }
    val `__$backlogsNode` = ArrayNode(`__$factory`)
    `__$json`.node.replace("backlogs", `__$backlogsNode`)
    val `__$backlogs` = JsonArrayBuilderContext(`__$backlogsNode`, `__$factory`, `__$json`.mapper)
    for (`__$iterator` in backlogs) {
        val `__$item` = `__$backlogs`.element()
        val `__$itemNode` = ObjectNode(`__$item`.factory)
        addBacklogIdentifier(`__$iterator`, JsonBuilderContext(`__$itemNode`, `__$item`.factory, `__$item`.mapper), service.serializationRegistry)
        `__$item`.setter.invoke(`__$itemNode`)
    }
    // notifySubscribers is added last, as the root is wrapped for the call.
    val `__$wrapper`: JsonObjectWrapper = JsonRequestWrapper.addBooleanFieldAndWrap(notifySubscribers, `__$json`, "notifySubscribers", `__$root`)
    service.call("Boards", "setBacklogsToIssues", `__$wrapper`, true)
}
