/*
 * Implements BlobStorage with private suspend operations for putting, getting, deleting, copying,
 * moving and appending blobs, plus a public updateLimits entry point. Its companion object
 * supplies a shared constant and inherits from KLogging.
 */
package libraries.io.storage

import libraries.io.blobs.RequestContent
import libraries.klogging.KLogging

/**
 * A blob storage that manages disk usage.
 */
public class DiskUsageBlobStorage : BlobStorage {


    private suspend fun putBlob(key: String, content: RequestContent, label: String?): BlobInfo = TODO()

    private suspend fun getBlob(key: String, label: String?): Blob = TODO()

    private suspend fun deleteBlob(label: String?): Iterable<BlobInfo> = TODO()

    private suspend fun copyBlob(name: String, label: String?): BlobInfo = TODO()

    private suspend fun moveBlob(key: String, label: String?): BlobInfo = TODO()

    private suspend fun appendBlob(key: String, label: String?): Any = TODO()

    /**
     * Each argument defaults to null and is handled only when given, in the order previous, added,
     * bytes; a call with no arguments returns without doing anything.
     */
    public suspend fun updateLimits(
        previous: Long? = null,
        added: Long? = null,
        bytes: Long? = null) {

        previous?.let {
            TODO()
        }
        added?.let {
            TODO()
        }

        bytes?.let {
            TODO()
        }
    }

    /**
     * Being a companion, this single KLogging subclass instance is shared by every
     * DiskUsageBlobStorage.
     */
    public companion object : KLogging() {


        public const val DEFAULT_VALUE: Int = 0


    }

}
