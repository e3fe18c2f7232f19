/*
 * Implements BlobInfo with a length that reads as zero on every access.
 */
package libraries.ktor.storage

import libraries.io.storage.BlobInfo

class FileBlobInfo: BlobInfo {
    override val length: Long
        get() = 0L

    override fun getPath(): String {
        TODO("Not yet implemented")
    }

    override fun getName2(): String {
        TODO("Not yet implemented")
    }

}
