/*
 * Holds a download's details; everything except url can be reassigned, including the received and
 * total byte counts and the paused flag.
 */
package circlet.electron

data class DownloadItemInfo(
    var id: String,
    val url: String?,
    var fileName: String?,
    var path: String?,
    var totalBytes: Long,
    var receivedBytes: Long,
    var isPaused: Boolean
)
