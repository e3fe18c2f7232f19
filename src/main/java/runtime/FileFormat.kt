/*
 * Pairs a file extension with a type string, and mimeType returns that same type value.
 */
package runtime

data class FileFormat(
    val extension: String,
    val type: String
) {
    val mimeType: String get() = type
}
