/*
 * Holds one download history entry: a required URL plus an optional path, state and date.
 */
package circlet.electron

data class DownloadHistoryItem(
    val url: String,
    val path: String?,
    val state: DownloadItemState?,
    val date: String?
)
