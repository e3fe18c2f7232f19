/*
 * Models upload messages keyed by upload id: Update carries bytes, percent and an optional body,
 * and Finish marks completion; each prints a one-line summary.
 */
package circlet.collab.api

abstract class UploadItem(val uploadId: String) {
    class Update(
        id: String,
        val uploadedBytes: Int,
        val percent: Int,
        val body: UploadItemBody?
    ) : UploadItem(id) {
        override fun toString(): String {
            val f = if (body == null) { "" } else { " $body" }
            return "update $uploadId $percent%$f"
        }
    }
    class Finish(uploadId: String) : UploadItem(uploadId) {
        override fun toString(): String {
            return "finish $uploadId"
        }
    }
}
