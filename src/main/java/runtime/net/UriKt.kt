package runtime.net

import kotlin.Pair

internal fun splitOnce(c: Char, s: String): Pair<String, String?> {
    val i = s.indexOf(c)
    return if (-1 != i) {
        // A separator in the last position yields an empty string, while a missing separator
        // yields null, so the two cases stay distinct.
        s.substring(0, i) to if (i != s.lastIndex) s.substring(i + 1) else ""
    } else {
        s to null
    }
}
