/*
 * Subclasses Location and passes the given URL string straight to it.
 */
package circlet.client.api

import runtime.routing.Location

class SearchLocation(url: String) : Location(url)
