/*
 * Describes which repository file to open and, optionally, which revision and lines to select.
 */
package mobile.repositories

import circlet.client.api.ProjectKey

data class MobileRepositoryTextFileInfo(
    val projectKey: ProjectKey,
    val repository: String,
    val path: String,
    val branch: String?,
    val commit: String?,
    val selectedLine: Int?,
    val selectionLength: Int?
)
