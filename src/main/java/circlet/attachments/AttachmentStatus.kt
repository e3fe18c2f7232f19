/*
 * An attachment's state: either held locally with its loading data, or already recorded on the
 * server.
 */
package circlet.attachments

sealed interface AttachmentStatus<out LoadingStatus, out ServerRecord> {
    class Local<out LoadingStatus>(val data: LoadingStatus) : AttachmentStatus<LoadingStatus, Nothing>
    class Server<out ServerRecord>(val data: ServerRecord) : AttachmentStatus<Nothing, ServerRecord>
}
