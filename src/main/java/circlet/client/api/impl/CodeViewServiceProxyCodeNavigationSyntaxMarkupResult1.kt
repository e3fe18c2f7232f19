/*
 * Builds the JSON request for CodeViewService.getCodeNavigationSyntaxMarkup and sends it through
 * the proxy's service when this suspend function object is invoked. The request holds a nested
 * "project" object built from the project key, plus the repository, commit and path as string
 * fields. The reply is parsed by CodeViewServiceProxyCodeNavigationSyntaxMarkupResult11.
 */
package circlet.client.api.impl

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class CodeViewServiceProxyCodeNavigationSyntaxMarkupResult1(
    private val proxy: CodeViewServiceProxy,
    private val repository: kotlin.String?,
    private val commit: kotlin.String?,
    private val path: kotlin.String?,
    private val project: circlet.client.api.ProjectKey?,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val requestFactory = JsonNodeFactory(false)
        val requestObj = ObjectNode(requestFactory)
        val requestJsonContext = JsonBuilderContext(requestObj, requestFactory, objectMapper)
        val projectContext = requestJsonContext.field("project")
        val projectFactory = projectContext.factory
        val projectObj = ObjectNode(projectFactory)
        val projectJsonContext = JsonBuilderContext(projectObj, projectFactory, projectContext.mapper)
        // The project object is passed to sink whether or not project is null, so a null key
        // leaves an empty object to be attached under "project".
        if (project != null) {
            serializeProjectKey(project, projectJsonContext, proxy.service.serializationRegistry)
        }
        projectContext.sink(projectObj)
        with(requestJsonContext) {
            putString("repository", repository)
            putString("commit", commit)
            putString("path", path)
        }
        val wrapper = JsonObjectWrapper(requestObj)
        return proxy.service.callWithParserDefaults("CodeViewService", "getCodeNavigationSyntaxMarkup", wrapper, CodeViewServiceProxyCodeNavigationSyntaxMarkupResult11())
    }
}
