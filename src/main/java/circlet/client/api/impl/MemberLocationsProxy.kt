package circlet.client.api.impl

import circlet.client.api.td.MemberLocations

/**
 * Proxy for the MemberLocations interface; every request class below carries it as __proxy.
 */
internal class MemberLocationsProxy : MemberLocations
