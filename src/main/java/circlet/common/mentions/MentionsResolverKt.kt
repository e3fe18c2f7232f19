/*
 * Builds a link target: null or hash locations give the hash URL; otherwise it uses the
 * route-based absoluteHref, falling back to href when route is null.
 */
package circlet.common.mentions

import runtime.routing.Location

fun formatLocation(route: String?, location: Location?): String {
    return if (location == null || location == Location.HASH_LOCATION) Location.HASH_LOCATION.url else route?.let { location.absoluteHref(it) }
        ?: location.href
}
