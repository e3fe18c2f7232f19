/*
 * Extends ObjectInfo, re-declaring the name as non-null and adding a Long length and a
 * content-type string.
 */
package libraries.io.storage

interface BlobInfo : ObjectInfo {
    override val name: String
    val length: Long
    val contentType: String
}
