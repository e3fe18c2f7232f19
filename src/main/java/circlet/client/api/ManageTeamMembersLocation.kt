/*
 * Routing location with a fixed empty path, no constructor arguments and no child locations.
 */
package circlet.client.api

import runtime.routing.Location

public class ManageTeamMembersLocation : Location("")
