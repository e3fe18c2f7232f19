/*
 * Writes a GitMergedFile: its name, up to four optional strings, the conflicting flag and an
 * optional diff size.
 */
package circlet.client.api.impl

import circlet.client.api.GitMergedFile
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeGitMergedFile(value: GitMergedFile, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("name", value.name)
    // oldName, sourceId, baseId and targetId are each checked on their own, and any null one is
    // left out.
    val oldName = value.oldName
    if (oldName != null) {
        context.putString("oldName", oldName)
    }
    val sourceId = value.sourceId
    if (sourceId != null) {
        context.putString("sourceId", sourceId)
    }
    val baseId = value.baseId
    if (baseId != null) {
        context.putString("baseId", baseId)
    }
    val targetId = value.targetId
    if (targetId != null) {
        context.putString("targetId", targetId)
    }
    context.putBoolean("conflicting", value.conflicting)
    // diffSize uses the same serializeGitDiffSize writer as GitCommitChange.
    val diffSize = value.diffSize
    if (diffSize != null) {
        context.putObject("diffSize") { serializeGitDiffSize(diffSize, this, registry) }
    }
}
