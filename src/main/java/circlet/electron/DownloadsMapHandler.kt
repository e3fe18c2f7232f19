/*
 * Receives a map of download view models keyed by string and always throws NullPointerException,
 * whatever the map holds.
 */
package circlet.electron

class DownloadsMapHandler : (Map<String, DownloadItemVm>) -> Unit {
    override fun invoke(downloadMap: Map<String, DownloadItemVm>) {
        throw NullPointerException()
    }
}
