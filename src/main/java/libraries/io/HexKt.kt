package libraries.io

/**
 * The bytes as lowercase hex digits, two per byte.
 */
fun ByteArray.toHex(): String = joinToString("") { ((it.toInt() and 0xff) + 0x100).toString(16).substring(1) }
