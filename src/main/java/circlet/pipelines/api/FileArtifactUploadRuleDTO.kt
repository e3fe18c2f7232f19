/*
 * Upload rule reduced to a source, a target and the condition for transfer.
 */
package circlet.pipelines.api

data class FileArtifactUploadRuleDTO(
    val source: String,
    val target: String,
    val condition: FileTransferCondition
)
