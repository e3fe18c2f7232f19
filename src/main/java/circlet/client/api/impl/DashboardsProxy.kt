package circlet.client.api.impl

import circlet.client.api.Dashboards
import circlet.platform.client.ApiService

/**
 * Declares no members; holds the ApiService its call helpers use.
 */
internal class DashboardsProxy(val service: ApiService) : Dashboards
