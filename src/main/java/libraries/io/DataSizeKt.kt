package libraries.io

import kotlin.math.roundToInt

val prefixes = listOf("K", "M", "G", "T", "P")

internal val decimalSizes = prefixes.map { PrefixSize(1000, it + "B") }

private val binarySizes = prefixes.map { PrefixSize(1024, it + "iB") }

public fun formatSize(size: Long): String {
    var value = 1L
    var prefix: String? = "B"
    for ((s, p) in decimalSizes) {
        val prefixDivisor = value.toDouble()
        // The rounded value is compared, so 999,999 bytes moves up to MB and prints as 1 MB.
        if ((size.toDouble() / prefixDivisor).roundToInt() >= s) {
            value *= s.toLong()
            prefix = p
        } else break
    }
    val limit = 100.0
    val scaled = size.toDouble() / value.toDouble()
    // Below the limit one decimal digit is kept, and dropped when it is zero
    val number: Number = if (scaled < limit) {
        val tenths = (scaled * 10).roundToInt()
        val fraction = tenths % 10
        // Integer division keeps the whole part: 1,500,000 bytes gives 15 tenths, printed as 1.5
        // MB.
        if (fraction == 0) tenths / 10 else fraction / 10.0 + tenths / 10
    } else {
        scaled.roundToInt()
    }
    return "$number $prefix"
}

/** A size in bytes with an SI unit, as [formatSize] writes it. */
public fun fileSizeSi(size: Long): String = formatSize(size)

public fun formatFileSize(size: Long): String = formatSize(size)

public fun Long.formatDataSize(): String = formatSize(this)
