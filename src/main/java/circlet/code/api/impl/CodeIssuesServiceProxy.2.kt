/*
 * Implements the code-issues service on the client by turning each method's arguments into a JSON
 * object for a remote call named after the service and the method. Each method holds a suspend
 * lambda that builds a root ObjectNode through a JsonBuilderContext using the shared objectMapper,
 * hands a nested node to the "project" value context's sink, writes the scalar arguments and wraps
 * the node in a JsonObjectWrapper. That body goes to ApiService.callNotNullDefaults together with
 * a parser for the reply. The four methods differ only in the fields they write and in the parser
 * they pass.
 */
package circlet.code.api.impl

import circlet.client.api.ProjectKey
import circlet.code.api.CodeIssue
import circlet.code.api.CodeIssueFile
import circlet.code.api.CodeIssueLevel
import circlet.code.api.CodeIssueRule
import circlet.code.api.CodeIssuesInfo
import circlet.code.api.CodeIssuesService
import circlet.platform.api.CallContext
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Being private, the class can be referenced by name only inside this file; callers reach it
 * through the CodeIssuesService interface.
 */
private class CodeIssuesServiceProxy : CodeIssuesService {

    /**
     * The loadIssues body carries repository, commit, path and onlyNew next to the project entry,
     * and complexParser gets both the reply element and the call context. putBoolean takes the
     * value before the key, unlike putString, so swapping the arguments on the boolean line would
     * not match that order.
     */
    override suspend fun loadIssues(
        project: ProjectKey?,
        repository: String,
        commit: String,
        path: String,
        onlyNew: Boolean
    ): List<CodeIssue> {
        // the request is built but never run; the call fails with a NullPointerException
        val request: suspend () -> Any? = {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val projectContext = context.valueContext("project")
            val projectFactory = projectContext.factory
            val projectNode = ObjectNode(projectFactory)
            JsonBuilderContext(projectNode, projectFactory, projectContext.objectMapper)
            if (project != null) {
                // a project key cannot be written here
                throw NullPointerException()
            }
            projectContext.sink(projectNode)
            context.putString("repository", repository)
            context.putString("commit", commit)
            context.putString("path", path)
            context.putBoolean(onlyNew, "onlyNew")
            val body = JsonObjectWrapper(node)
            ApiService.callNotNullDefaults(null, "CodeIssuesService", "loadIssues", body, true) { element: JsonElement, callContext: CallContext ->
                complexParser(element, callContext)
            }
        }
        throw NullPointerException()
    }

    /**
     * The loadIssuesFiles body writes repository, commit and onlyNew every time, while severity
     * and category are optional filters. The reply goes to parseIssuesFiles, which receives only
     * the element; the call context is discarded.
     */
    override suspend fun loadIssuesFiles(
        project: ProjectKey?,
        repository: String,
        commit: String,
        onlyNew: Boolean,
        severity: CodeIssueLevel?,
        category: String?
    ): List<CodeIssueFile> {
        // the request is built but never run; the call fails with a NullPointerException
        val request: suspend () -> Any? = {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val projectContext = context.valueContext("project")
            val projectFactory = projectContext.factory
            val projectNode = ObjectNode(projectFactory)
            JsonBuilderContext(projectNode, projectFactory, projectContext.objectMapper)
            if (project != null) {
                // a project key cannot be written here
                throw NullPointerException()
            }
            projectContext.sink(projectNode)
            context.putString("repository", repository)
            context.putString("commit", commit)
            context.putBoolean(onlyNew, "onlyNew")
            if (severity != null) {
                context.valueContext("severity")
                // a severity cannot be written here
                throw NullPointerException()
            }
            if (category != null) {
                // Only a null category leaves the "category" key out of the body. An empty string
                // is still written as a field, so "" and null reach the server differently.
                context.putString("category", category)
            }
            val body = JsonObjectWrapper(node)
            ApiService.callNotNullDefaults(null, "CodeIssuesService", "loadIssuesFiles", body, true) { element: JsonElement, _: CallContext ->
                parseIssuesFiles(element)
            }
        }
        throw NullPointerException()
    }

    /**
     * The loadIssuesInfo body has no commit, and branch is optional. count is passed through
     * unchecked, so zero or a negative number is written exactly as given. The reply is parsed by
     * parseIssuesInfo with the call context.
     */
    override suspend fun loadIssuesInfo(
        project: ProjectKey?,
        repository: String,
        branch: String?,
        count: Int
    ): List<CodeIssuesInfo> {
        // the request is built but never run; the call fails with a NullPointerException
        val request: suspend () -> Any? = {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val projectContext = context.valueContext("project")
            val projectFactory = projectContext.factory
            val projectNode = ObjectNode(projectFactory)
            JsonBuilderContext(projectNode, projectFactory, projectContext.objectMapper)
            if (project != null) {
                // a project key cannot be written here
                throw NullPointerException()
            }
            projectContext.sink(projectNode)
            context.putString("repository", repository)
            if (branch != null) {
                // If branch is null, the key is left out of the body rather than written as a JSON
                // null. For example, repository "r" with no branch and count 5 writes only
                // repository and count beside the project entry.
                context.putString("branch", branch)
            }
            context.putInt(count, "count")
            val body = JsonObjectWrapper(node)
            ApiService.callNotNullDefaults(null, "CodeIssuesService", "loadIssuesInfo", body, true) { element: JsonElement, callContext: CallContext ->
                parseIssuesInfo(element, callContext)
            }
        }
        throw NullPointerException()
    }

    /**
     * loadIssuesRules builds the smallest body of the four: the project entry, repository and
     * commit, with no flags or filters. The reply is parsed by parseIssuesRules with the call
     * context, following the same pattern as loadIssues and loadIssuesInfo.
     */
    override suspend fun loadIssuesRules(
        project: ProjectKey?,
        repository: String,
        commit: String
    ): List<CodeIssueRule> {
        // the request is built but never run; the call fails with a NullPointerException
        val request: suspend () -> Any? = {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val projectContext = context.valueContext("project")
            val projectFactory = projectContext.factory
            val projectNode = ObjectNode(projectFactory)
            JsonBuilderContext(projectNode, projectFactory, projectContext.objectMapper)
            if (project != null) {
                // a project key cannot be written here
                throw NullPointerException()
            }
            projectContext.sink(projectNode)
            context.putString("repository", repository)
            context.putString("commit", commit)
            val body = JsonObjectWrapper(node)
            ApiService.callNotNullDefaults(null, "CodeIssuesService", "loadIssuesRules", body, true) { element: JsonElement, callContext: CallContext ->
                parseIssuesRules(element, callContext)
            }
        }
        throw NullPointerException()
    }
}
