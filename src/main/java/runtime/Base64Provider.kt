package runtime

/**
 * This is the interface for any custom base64 encoding and decoding implementations for the platform.
 * You can provide a custom implementation of this interface to the [Base64] object.
 */
interface Base64Provider {
    /**
     * Encodes a string to base64.
     * @param src the string to encode
     * @return the base64 encoded string
     */
    fun encodeText(src: String): String

    /**
     * Encodes a byte array to base64.
     * @param src the byte array to encode
     * @return the base64 encoded string
     */
    fun encode(src: ByteArray): String

    /**
     * Decodes a base64 encoded string.
     * @param src the base64 encoded string
     * @return the decoded string
     */
    fun decode2(src: String): String

    /**
     * An empty companion lets extension functions be declared on Base64Provider itself, not only
     * on its instances.
     */
    companion object
}
