/*
 * A Location holds a route path, its multi-valued query parameters, an optional label and an
 * absolute flag. Its path-plus-query string is built once, lazily, by encoding and joining the
 * parameters. href adds a leading slash unless the location is absolute. Equality and hashing use
 * only url and parameters.
 */
package runtime.routing

import runtime.net.encode

open class Location(
  val url: String,
  val locationParameters: LocationParameters = emptyLocationParameters,
  val label: String? = null,
  val isAbsolute: Boolean = false,
) {
  val pathWithQuery by lazy {
    StringBuilder()
      .apply {
        append(url)

        // No '?' is added when the query string is empty, so a location without parameters yields
        // just url.
        val qs = encodeAndJoinUrlParamsToQueryString(locationParameters)

        if (qs.isNotEmpty()) {
          append("?$qs")
        }
      }
      .toString()
  }

  /**
   * Wraps each value in a one-element list, so every key gets exactly one value.
   */
  constructor(
    url: String,
    parameters: Map<String, String>,
    label: String? = null,
    isAbsolute: Boolean = false
  ) : this(
    url = url,
    locationParameters = LocationParameters(parameters.mapValues { listOf(it.value) }),
    label = label,
    isAbsolute = isAbsolute
  )

  /**
   * Each slash-separated segment is encoded on its own, so slashes in part stay separators. An
   * empty url gives no leading slash, and an empty part returns url unchanged.
   */
  fun appendPath(part: String): String {
    return if (url == "") {
      part
        .split('/')
        .joinToString("/") { encode(it) }
    } else if (part.isEmpty()) {
      url
    } else {
      "$url/" + part
        .split('/')
        .joinToString("/") { encode(it) }
    }
  }

  /**
   * Unlike appendPath, each part is encoded whole, so a slash inside a part is not kept as a
   * separator.
   */
  fun appendParts(vararg parts: String): String {
    return if (url == "") {
      parts
        .joinToString("/") { encode(it) }
    } else if (parts.isEmpty()) {
      url
    } else {
      "$url/" + parts
        .joinToString("/") { encode(it) }
    }
  }

  /**
   * Label and isAbsolute are ignored, and the exact class check means a subclass never equals a
   * plain Location.
   */
  final override fun equals(other: Any?): Boolean {
    if (other == null) return false
    if (javaClass != other.javaClass) return false
    other as Location
    return other.url == this.url
      && other.locationParameters.isEqualTo(this.locationParameters)
  }

  final override fun hashCode(): Int {
    return this.url.hashCode() * 31 + this.locationParameters.hashCode()
  }

  /**
   * For example, relative pathWithQuery "issues?id=1" gives "/issues?id=1".
   */
  val href by lazy {
    if (isAbsolute) pathWithQuery
    else "/$pathWithQuery"
  }

  final override fun toString(): String {
    return href
  }

  fun withParameters(parameters: Map<String, String>) = Location(url, parameters, label, isAbsolute)

  /**
   * Absolute hrefs are returned as they are; relative ones get the host prepended.
   */
  fun absoluteHref(hostUrl: String): String {
    val href = href
    return if (isAbsolute) href else absoluteHref(hostUrl, href)
  }

  companion object {
    val HASH_LOCATION: Location = Location("#")
    val NULL_LOCATION: Location = Location("null")

    // Joins the host (without trailing slashes) with a root-relative href.
    fun absoluteHref(hostUrl: String, href: String): String {
      // For example, "host/" and "/a" give "host/a".
      return "${hostUrl.trimEnd('/')}$href"
    }

    /** The [location]'s href against [hostUrl], as [Location.absoluteHref]. */
    fun absoluteHref(location: Location, hostUrl: String): String = location.absoluteHref(hostUrl)
  }
}
