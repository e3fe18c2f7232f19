/*
 * Builds the JSON request for the code view service's getMergeSideBySideDiff call from an optional
 * repository, project key and merged file plus a whitespace flag, sends it, and returns the reply
 * as parsed by parseMergeSideBySideDiff. Each nested object is built in its own node and context,
 * and only enters the body when the field's sink is invoked.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.GitMergedFile
import circlet.client.api.ProjectKey
import circlet.platform.api.CallContext
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.objectMapper

suspend fun CodeViewServiceProxy.mergeSideBySideDiffResult(
    repository: kotlin.String?,
    project: circlet.client.api.ProjectKey?,
    merge: circlet.client.api.GitMergedFile?,
    ignoreWhitespaces: kotlin.Boolean
): Any? {
    // Each call starts its own root ObjectNode, so request bodies are never shared between calls.
    val factory = CommonHelpers.newNodeFactory(Unit, 0)
    val _argument_body = ObjectNode(factory)
    val context = JsonBuilderContext(_argument_body, factory, objectMapper)
    // "project" is always written; its content only when a key is given
    val projectValue = context.field("project")
    val projectFactory = projectValue.factory
    val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
    val projectContext = JsonBuilderContext(projectNode, projectFactory, projectValue.mapper)
    if (project != null) {
        // Serialization fills projectNode, which reaches the request body only through the sink
        // call below.
        serializeProjectKey(project, projectContext, service.serializationRegistry)
    }
    projectValue.sink.invoke(projectNode)
    context.putNullableStringField("repository", repository)
    // Same pattern as "project": the "merge" field is always written, with content only when merge
    // is non-null.
    val mergeValue = context.field("merge")
    val mergeFactory = mergeValue.factory
    val mergeNode = CommonHelpers.newObjectNode(mergeFactory, mergeFactory)
    val mergeContext = JsonBuilderContext(mergeNode, mergeFactory, mergeValue.mapper)
    if (merge != null) {
        serializeGitMergedFile(merge, mergeContext, service.serializationRegistry)
    }
    mergeValue.sink.invoke(mergeNode)
    // The whitespace flag is added last, and the finished body is then wrapped and sent; the
    // callback turns the response JSON into the returned value.
    return JsonRequestWrapper.addBooleanFieldAndWrap(ignoreWhitespaces, context, "ignoreWhitespaces", _argument_body).let { _json ->
        service.callWithParserDefaults("CodeViewService", "getMergeSideBySideDiff", _json) { json: JsonElement, callContext: CallContext ->
            parseMergeSideBySideDiff(json, callContext)
        }
    }
}
