/*
 * Routes to the fixed path oauth/auth/invite and takes no arguments.
 */
package circlet.client.api

import runtime.routing.Location

public class InvitationLinkLocation : Location {
    public constructor() : super("oauth/auth/invite")
}
