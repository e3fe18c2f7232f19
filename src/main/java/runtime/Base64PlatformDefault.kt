package runtime

/**
 * This is the default implementation provided by the platform.
 */
class Base64PlatformDefault : Base64Provider {
    /**
     * Kotlin toByteArray() uses UTF-8, so encodeText("hi") gives "aGk=" with padding.
     */
    override fun encodeText(src: String) = java.util.Base64.getEncoder().encodeToString(src.toByteArray())
    override fun encode(src: ByteArray) = java.util.Base64.getEncoder().encodeToString(src)
    /**
     * Bytes are read back as UTF-8; invalid Base64 input throws IllegalArgumentException.
     */
    override fun decode2(src: String) = java.util.Base64.getDecoder().decode(src).decodeToString()
}
