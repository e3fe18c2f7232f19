/*
 * Writes a GitCommitChange: the change type name, optional old and new file objects, the revision,
 * an optional diff size and an optional path.
 */
package circlet.client.api.impl

import circlet.client.api.GitCommitChange
import circlet.client.api.GitCommitChangeType
import circlet.client.api.GitDiffSize
import circlet.client.api.GitFile
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeGitCommitChange(value: GitCommitChange, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("changeType", value.changeType.name)
    // old and new go through serializeGitFile and are checked separately, so either side may be
    // absent.
    val old = value.old
    if (old != null) {
        context.putObject("old") { serializeGitFile(old, this, registry) }
    }
    val new = value.new
    if (new != null) {
        context.putObject("new") { serializeGitFile(new, this, registry) }
    }
    context.putString("revision", value.revision)
    // diffSize nests the added and deleted counts from serializeGitDiffSize.
    val diffSize = value.diffSize
    if (diffSize != null) {
        context.putObject("diffSize") { serializeGitDiffSize(diffSize, this, registry) }
    }
    val path = value.path
    if (path != null) {
        context.putString("path", path)
    }
}
