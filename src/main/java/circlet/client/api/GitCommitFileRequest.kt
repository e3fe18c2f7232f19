/*
 * Pairs a file path with the content to commit at that path.
 */
package circlet.client.api

data class GitCommitFileRequest(
    val path: String,
    val content: GitFileContent
)
