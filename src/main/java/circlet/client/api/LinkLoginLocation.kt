/*
 * Fixed routing location at the path "oauth/auth/enter"; it takes no arguments.
 */
package circlet.client.api

import runtime.routing.Location

class LinkLoginLocation() : Location("oauth/auth/enter")
