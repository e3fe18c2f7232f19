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

/** Percent-encodes the text for a query value, spaces as %20. */
@JvmName("urlEncodeText")
fun urlEncode(text: String): String = java.net.URLEncoder.encode(text, Charsets.UTF_8).replace("+", "%20")

fun String.urlEncode(): String = urlEncode(this)

/** Percent-encodes the text as one path segment, so '/' is encoded too. */
fun String.encodeUrlSegment(): String = urlEncode(this)

fun String.encodeSegment(): String = encodeUrlSegment()

/** Percent-encodes the text as one part of a path or query, as [urlEncode]. */
fun encode(text: String): String = urlEncode(text)

/** Reverses [encode]: percent escapes back to characters; a '+' stays a '+'. */
fun decode(text: String): String = java.net.URLDecoder.decode(text.replace("+", "%2B"), Charsets.UTF_8)

fun String.decodeURLPart(): String = decode(this)
