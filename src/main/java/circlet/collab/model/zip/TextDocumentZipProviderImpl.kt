/*
 * Keeps the Base64 alphabet and a 256-entry reverse lookup from character code to alphabet index,
 * or -1 outside it.
 */
package circlet.collab.model.zip

class TextDocumentZipProviderImpl : TextDocumentZipProvider {
    companion object {
        val BASE64_CHARS =
                "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"

        val DECODE_TABLE = IntArray(256) { BASE64_CHARS.indexOf(it.toChar()) }
    }
}
