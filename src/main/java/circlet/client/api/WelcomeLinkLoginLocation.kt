/*
 * Routing location fixed to the oauth/auth/welcome path.
 */
package circlet.client.api

import runtime.routing.Location

class WelcomeLinkLoginLocation : Location("oauth/auth/welcome")
