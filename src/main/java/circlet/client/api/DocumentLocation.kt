/*
 * Builds a location with history from a link and a name, passing EMPTY and false for the other
 * superclass arguments.
 */
package circlet.client.api

import runtime.routing.EMPTY

class DocumentLocation(link: String, name: String) : LocationWithHistory(
    link,
    EMPTY,
    name,
    false
),
    PrintableLocation
