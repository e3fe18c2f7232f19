package libraries.io.storage

/**
 * Length is a Long, so sizes beyond the Int range fit.
 */
interface BlobInfo : ObjectInfo {
    val name: String
    val length: Long
}
