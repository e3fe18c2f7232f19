/*
 * One upload snapshot: bar percent, plus bytes sent and total bytes.
 */
package circlet.android.runtime.utils.attachments

data class UploadProgress(
    val uploadPercent: Int,
    val bytesSent: Long,
    val totalBytes: Long,
)
