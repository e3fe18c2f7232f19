/*
 * Locates a DSL position by project, repository, commit, file path and line number.
 */
package circlet.pipelines.api

import circlet.client.api.ProjectIdentifier

data class DslCoords(
    val project: ProjectIdentifier,
    val repoName: String,
    val commit: String,
    val filePath: String,
    val lineNumber: Int,
)
