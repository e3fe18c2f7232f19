/*
 * Reads the Content-Range header from Ktor Headers and parses it, giving null when the header is
 * absent or cannot be parsed.
 */
package libraries.ktor

import io.ktor.http.Headers
import io.ktor.http.HttpHeaders

val Headers.parsedContentRange: ContentRange? get() {
    val contentRange = get(HttpHeaders.ContentRange)
    if (contentRange != null) {
        return ContentRange.parse(contentRange)
    }
    return null
}

/**
 * The parsed Content-Range header (see [parsedContentRange]).
 */
fun Headers.parseContentRange(): ContentRange? = parsedContentRange
