/*
 * Formats one URL as an indented bullet line: two spaces, a dash, then the URL.
 */
package runtime.container

import java.net.URL

object UrlToLine : (URL) -> String {
    override fun invoke(it: URL): String = "  - $it"
}
