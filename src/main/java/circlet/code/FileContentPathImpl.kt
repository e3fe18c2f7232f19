/*
 * Data-class implementation of FileContentPath that adds a repository name and compares by value.
 */
package circlet.code

import circlet.client.api.ProjectKey

data class FileContentPathImpl(
    override val projectKey: ProjectKey,
    val repo: String,
    override val filePath: String
) : FileContentPath
