/*
 * Routes to the fixed path oauth/auth/join and takes no arguments.
 */
package circlet.client.api

import runtime.routing.Location

public class InvitationLocation : Location {
    public constructor() : super("oauth/auth/join")
}
