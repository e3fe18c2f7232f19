/*
 * Routing Location built with the fixed string topLevelPageExtension and no constructor
 * parameters.
 */
package circlet.client.api

import runtime.routing.Location

class TopLevelPageExtension : Location("topLevelPageExtension")
