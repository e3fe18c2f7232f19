/*
 * Requests the annotations of one file at a given commit. The arguments are written into a Jackson
 * object node, which is wrapped and sent as the body of the CodeViewService getFileAnnotation
 * call. fileAnnotationParser turns the reply into TDocumentAnnotations.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectKey
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

public suspend fun CodeViewServiceProxy.getFileAnnotationResult(
    repository: String,
    commit: String,
    path: String,
    projectKey: ProjectKey?
): TDocumentAnnotations? {
    val factory = JsonNodeFactory(false)
    val json = ObjectNode(factory)
    JsonBuilderContext(json, factory, objectMapper).apply {
        fun _jb_helper(context: JsonBuilderContext): Unit {
            val it = context
            // The project field is always written. When projectKey is null its builder adds
            // nothing, so the field is present but carries no key.
            it.addObjectField("project") {
                fun _jb_helper_builder(context: JsonBuilderContext): Unit {
                    val it = context
                    if (projectKey != null) {
                        serializeProjectKey(projectKey, it, service.serializationRegistry)
                    }
                }
                val _jb_param = this;
                _jb_helper_builder(_jb_param)
            }
            it.addStringField("repository", repository)
            it.addStringField("commit", commit)
            it.addStringField("path", path)
        }
        val _jb_param = this;
        _jb_helper(_jb_param)
    }
    val wrapper = JsonObjectWrapper(json)
    // The body is complete before this call, and fileAnnotationParser decodes whatever the call
    // returns.
    val res =
        service.callNotNull<TDocumentAnnotations>(
            "CodeViewService",
            "getFileAnnotation",
            wrapper,
            true,
            ::fileAnnotationParser
        )
    return res
}
