/*
 * Joins BlobInfo metadata with BlobContent and adds a nullable, untyped content value.
 */
package libraries.io.storage

import libraries.io.blobs.BlobContent

interface Blob : BlobInfo, BlobContent {
    val content: Any?
}
