/*
 * Describes a file location by project key and path; the empty companion allows extension
 * functions on it.
 */
package circlet.code

import circlet.client.api.ProjectKey

interface FileContentPath {
    companion object
    val projectKey: ProjectKey
    val filePath: String
}
