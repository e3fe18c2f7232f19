/*
 * Routing Location built with an empty string; its constructor is protected.
 */
package circlet.client.api

import runtime.routing.Location

class TopicsLocation protected constructor(): Location("")
