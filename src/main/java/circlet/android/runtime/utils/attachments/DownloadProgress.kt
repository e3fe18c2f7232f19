/*
 * Holds a download's percent complete with a count of bytes sent.
 */
package circlet.android.runtime.utils.attachments

data class DownloadProgress(val downloadPercent: Int, val bytesSent: Long)
