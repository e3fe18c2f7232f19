/*
 * Writes a code snippet anchor: project key, revision, path and text are required, and the two
 * line bounds are optional.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectKey
import circlet.client.api.code.CodeSnippetAnchor
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeCodeSnippetAnchor(value: CodeSnippetAnchor, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // projectKey nests by calling serializeProjectKey directly rather than going through the
    // registry.
    context.putObject("projectKey") { serializeProjectKey(value.projectKey, this, registry) }
    context.putString("revision", value.revision)
    context.putString("path", value.path)
    context.putString("text", value.text)
    val startLine = value.startLine
    // startLine and endLine are checked separately, so either bound can appear without the other.
    if (startLine != null) {
        context.putInt("startLine", startLine)
    }
    val endLine = value.endLine
    if (endLine != null) {
        context.putInt("endLine", endLine)
    }
}
