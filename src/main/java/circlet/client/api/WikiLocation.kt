/*
 * Wraps a location string as a wiki location by passing it unchanged to the Location base
 * constructor.
 */
package circlet.client.api

import runtime.routing.Location

public class WikiLocation(location: String) : Location(location)
