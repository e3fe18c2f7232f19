/*
 * Formats a byte as two lowercase hex digits; for example, -1 becomes 255, giving "ff", and 10
 * gives "0a".
 */
package runtime

private object Sha256HexByteFormatter : (Byte) -> String {
    override fun invoke(value: Byte): String = ((value + 256) % 256).toString(16).padStart(2, '0')
}
