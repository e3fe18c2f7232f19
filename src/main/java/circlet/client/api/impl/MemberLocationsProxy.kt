package circlet.client.api.impl

import circlet.client.api.td.MemberLocations
import circlet.platform.client.ApiService

/**
 * Proxy for the MemberLocations interface; every request class below carries it as __proxy and
 * sends through its apiService.
 */
internal class MemberLocationsProxy(val apiService: ApiService) : MemberLocations
