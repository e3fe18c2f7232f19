/*
 * Wraps a URI syntax error, keeping the failing URL in its message.
 */
package circlet.android.runtime.utils.images.internal

import java.net.URISyntaxException

internal class UrlParsingException(url: String, exception: URISyntaxException) : Exception("url: $url", exception)
