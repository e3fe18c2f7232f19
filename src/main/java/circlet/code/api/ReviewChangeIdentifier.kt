/*
 * Identifies a changed file by repository, path, nullable blob id and deleted flag.
 */
package circlet.code.api

data class ReviewChangeIdentifier(
    val repositoryName: String,
    val filePath: String,
    val blobId: String?,
    val deleted: Boolean
)
