/*
 * Wraps a content path with a revision string and forwards the file path and project key to the
 * wrapped path.
 */
package circlet.code

import circlet.client.api.ProjectKey

data class FileRevisionContentPathImpl(val path: FileContentPath, val revision: String) : FileRevisionContentPath, FileContentPath {
    override val filePath: String
        get() = path.filePath
    override val projectKey: ProjectKey
        get() = path.projectKey

}
