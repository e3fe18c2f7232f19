/*
 * Lists six download states from Created to Completed, each with a constructor value of 0, given
 * outright or by default.
 */
package circlet.electron

enum class DownloadItemState(value: Int = 0) {
    Created(0),
    InProgress(0),
    Paused(0),
    Cancelled,
    Interrupted,
    Completed;

    companion object
}
