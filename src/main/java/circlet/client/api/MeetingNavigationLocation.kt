/*
 * Routing location fixed to the "meetings" path segment, taking no constructor arguments.
 */
package circlet.client.api

import runtime.routing.Location

public class MeetingNavigationLocation : Location("meetings")
