/*
 * Anchors a code snippet to a project, revision and file path, keeping its text and an optional
 * start and end line.
 */
package circlet.client.api.code

import circlet.client.api.ProjectKey
import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

@ApiSerializable
@DbSerializable
class CodeSnippetAnchor(
    val projectKey: ProjectKey,
    val revision: String,
    val path: String,
    val text: String,
    val startLine: Int?,
    val endLine: Int?
)
