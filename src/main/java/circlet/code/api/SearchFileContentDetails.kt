/*
 * Serializable details of a file-content search hit: the project, repository and file where it
 * matched, a line number, and a plain snippet, usable as both advanced-search details and
 * entity-hit details.
 */
package circlet.code.api

import circlet.client.api.AdvancedSearchAdditionalItemDetails
import circlet.client.api.EntityHitDetails
import circlet.client.api.GitFile
import circlet.client.api.ProjectKey
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class SearchFileContentDetails(
    val projectKey: ProjectKey,
    val repository: String,
    val file: GitFile,
    val line: Int,
    val snippet: CodeDiscussionSnippet.PlainSnippet
) : AdvancedSearchAdditionalItemDetails, EntityHitDetails
