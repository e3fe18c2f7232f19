/*
 * Represents file content to write: plain text, Base64 data, or a deletion marker, where text and
 * Base64 carry an optional executable flag.
 */
package circlet.client.api

sealed class GitFileContent() {
    data class Text(val value: String, val executable: Boolean?) : GitFileContent()
    data class Base64(val value: String, val executable: Boolean?) : GitFileContent()
    object Deleted : GitFileContent()
}
