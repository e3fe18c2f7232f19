/*
 * Rules for moving job files between a local path and a remote path in a file store, as an upload
 * or a download.
 */
package circlet.pipelines.api

sealed class FileArtifactRuleDTO {
    /**
     * Upload also sets whether a missing file fails the job, whether to archive, and the transfer
     * condition.
     */
    data class Upload(
        val location: FileStoreDTO,
        val localPath: String,
        val remotePath: String,
        val failOnMissing: Boolean,
        val archive: Boolean,
        val onStatus: FileTransferCondition
    ) :
        FileArtifactRuleDTO()

    data class Download(
        val location: FileStoreDTO,
        val localPath: String,
        val remotePath: String
    ) :
        FileArtifactRuleDTO()
}
