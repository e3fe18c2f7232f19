/*
 * Attachment entry with a content type, content string and length.
 */
package circlet.packages.npm.api.manifest

data class NpmAttachment(
    val content_type: String,
    val data: String,
    val length: Long
) {
    /**
     * Defaults content_type to application/octet-stream; note that length comes first here.
     */
    constructor(length: Long, data: String) : this("application/octet-stream", data, length)
}
