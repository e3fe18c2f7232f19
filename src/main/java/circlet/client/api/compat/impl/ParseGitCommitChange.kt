/*
 * Parses one change of a Git commit from a JSON object into a GitCommitChange. changeType, old and
 * revision are required, while new, diffSize and path are read with get and become null when their
 * key is missing.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parseGitFile
import androidx.profileinstaller.CommonHelpers
import circlet.client.api.GitCommitChange
import circlet.client.api.GitCommitChangeType
import circlet.client.api.GitDiffSize
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asObject
import runtime.json.asText
import runtime.json.get

suspend fun parse_GitCommitChange(
    element: JsonElement,
    context: CallContext
): GitCommitChange {
    // valueOf throws IllegalArgumentException when the text names no GitCommitChangeType constant.
    val changeType = GitCommitChangeType.valueOf((CommonHelpers.getJsonElement(element, "changeType") as JsonValue).asText())
    val baseEndpoint = CommonHelpers.getJsonElement(element, "old").parseGitFile(context)
    val rootNew = get("new", element.asObject())
    val targetEndpoint = rootNew?.parseGitFile(context)
    val revision = (CommonHelpers.getJsonElement(element, "revision") as JsonValue).asText()
    // This cast throws ClassCastException if element is not a JsonObject.
    val rootDiffSize = get("diffSize", element as JsonObject)
    val diffSize: GitDiffSize? = rootDiffSize?.parseGitDiffSize()
    val rootPath = get("path", element.asObject())
    val path = (rootPath as JsonValue?)?.asText()
    return GitCommitChange(changeType, baseEndpoint, targetEndpoint, revision, diffSize, path)
}
