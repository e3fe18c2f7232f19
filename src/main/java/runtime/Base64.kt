package runtime

/**
 * Holds the [Base64Provider] used for Base64 encoding and decoding.
 * To provide a custom implementation, set [Base64.provider] to a custom implementation of [Base64Provider].
 */
object Base64 {
    /**
     * The base64 provider to use for encoding and decoding. By default it is [Base64PlatformDefault].
     */
    var provider: Base64Provider = Base64PlatformDefault()

    fun encode(src: ByteArray): String = provider.encode(src)

    /** The Base64 of the text's UTF-8 bytes. */
    fun encode(src: String): String = provider.encodeText(src)
}
